/*
 * Plain bean pairing a user id with that user's novel collection, held as a single string. It has
 * no logic of its own.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class MyNovelCollectionCacheModel {
    private String userId;
    private String myNovelCollection;

    public MyNovelCollectionCacheModel() {
    }

    /**
     * Sets only the user id. myNovelCollection stays null until setMyNovelCollection is called.
     */
    public MyNovelCollectionCacheModel(String userId) {
        this.userId = userId;
    }

    public MyNovelCollectionCacheModel(String userId, String myNovelCollection) {
        this.userId = userId;
        this.myNovelCollection = myNovelCollection;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyNovelCollection() {
        return myNovelCollection;
    }

    public void setMyNovelCollection(String myNovelCollection) {
        this.myNovelCollection = myNovelCollection;
    }
}
