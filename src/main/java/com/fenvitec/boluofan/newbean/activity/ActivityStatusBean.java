package com.fenvitec.boluofan.newbean.activity;

/**
 * Posted (as an array) on EventBus to close screens: activityName is the screen's class name,
 * close whether it should finish.
 */
public class ActivityStatusBean {

    private String activityName;
    private boolean close;

    public ActivityStatusBean(String activityName, boolean close) {
        this.activityName = activityName;
        this.close = close;
    }

    public String getActivityName() {
        return activityName;
    }

    public boolean isClose() {
        return close;
    }
}
