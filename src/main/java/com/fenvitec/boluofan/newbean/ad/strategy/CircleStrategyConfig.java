/*
 * Holds a list of feed positions and a two-value range, both filled at construction with the
 * built-in defaults 6, 30, 60 and 10, 99, and sets the inherited interval to 600.
 * getDefaultLocation builds a new list of the same default positions on each call, so it returns
 * the defaults whatever feedLocation holds now.
 */
package com.fenvitec.boluofan.newbean.ad.strategy;

import java.util.ArrayList;
import java.util.List;

public class CircleStrategyConfig extends StrategyConfig{
    /**
     * These initializers run before the constructor body, so both lists exist and are empty when
     * setDefaultData adds to them.
     */
    public List<Integer> feedLocation = new ArrayList<>();
    public List<Integer> randomRange = new ArrayList<>();

    private final Integer[] mDefaultFeedLocation = {6,30,60};
    private final Integer[] mDefaultRandomRange = {10,99};

    private final long mDefaultInterval = 600;

    public CircleStrategyConfig(){
        setDefaultData();
    }
    /**
     * Appends without clearing first, so a second call after construction gives feedLocation [6,
     * 30, 60, 6, 30, 60] and randomRange [10, 99, 10, 99].
     */
    public void setDefaultData() {
        interval = mDefaultInterval;

        feedLocation.add(mDefaultFeedLocation[0]);
        feedLocation.add(mDefaultFeedLocation[1]);
        feedLocation.add(mDefaultFeedLocation[2]);

        randomRange.add(mDefaultRandomRange[0]);
        randomRange.add(mDefaultRandomRange[1]);
    }

    public List<Integer> getDefaultLocation() {
        // A new list each time, so callers may change it without touching the default arrays or
        // feedLocation.
        List<Integer> listFeedLocation = new ArrayList<>(3);
        listFeedLocation.add(mDefaultFeedLocation[0]);
        listFeedLocation.add(mDefaultFeedLocation[1]);
        listFeedLocation.add(mDefaultFeedLocation[2]);
        return listFeedLocation;
    }

    @Override
    public String toString() {
        return "CircleStrategyConfig{" +
                "feedLocation=" + feedLocation +
                ", randomRange=" + randomRange +
                '}';
    }
}
