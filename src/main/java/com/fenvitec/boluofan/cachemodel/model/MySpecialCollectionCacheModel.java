/*
 * Plain bean pairing a user id with that user's special collection, held as a single string. It
 * has no logic of its own.
 */
package com.fenvitec.boluofan.cachemodel.model;

public class MySpecialCollectionCacheModel {
    private String userId;
    private String mySpecialCollection;

    public MySpecialCollectionCacheModel() {
    }

    /**
     * Sets only the user id. mySpecialCollection stays null until setMySpecialCollection is
     * called.
     */
    public MySpecialCollectionCacheModel(String userId) {
        this.userId = userId;
    }

    public MySpecialCollectionCacheModel(String userId, String mySpecialCollection) {
        this.userId = userId;
        this.mySpecialCollection = mySpecialCollection;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMySpecialCollection() {
        return mySpecialCollection;
    }

    public void setMySpecialCollection(String mySpecialCollection) {
        this.mySpecialCollection = mySpecialCollection;
    }
}
