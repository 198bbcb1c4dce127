/*
 * Plain bean pairing a user id with that user's comic collection, held as a single string. It has
 * no logic of its own.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class MyComicCollectionCacheModel {
    private String userId;
    private String myComicCollection;

    public MyComicCollectionCacheModel() {
    }

    /**
     * Sets only the user id. myComicCollection stays null until setMyComicCollection is called.
     */
    public MyComicCollectionCacheModel(String userId) {
        this.userId = userId;
    }

    public MyComicCollectionCacheModel(String userId, String myComicCollection) {
        this.userId = userId;
        this.myComicCollection = myComicCollection;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyComicCollection() {
        return myComicCollection;
    }

    public void setMyComicCollection(String myComicCollection) {
        this.myComicCollection = myComicCollection;
    }
}
