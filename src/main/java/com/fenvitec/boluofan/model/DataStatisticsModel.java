/*
 * Bean for one statistics row: the five-argument constructor sets every column, and the setters
 * change them one at a time. sid is the key; access and statisticsVersion are free text, and
 * startTime and endTime are long values.
 */
package com.fenvitec.boluofan.model;

import java.io.Serializable;

/**
 * Row of DATA_STATISTICS_MODEL, keyed by sid.
 */
public class DataStatisticsModel implements Serializable {

    private String sid;
    private String access;
    private String statisticsVersion;
    private long startTime;
    private long endTime;

    /**
     * Leaves the strings null and both times 0 until they are set.
     */
    public DataStatisticsModel() {
    }

    /**
     * Same-typed arguments, such as the three strings or startTime and endTime, can be swapped
     * without a compile error.
     */
    public DataStatisticsModel(String sid, String access, String statisticsVersion, long startTime, long endTime) {
        this.sid = sid;
        this.access = access;
        this.statisticsVersion = statisticsVersion;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getStatisticsVersion() {
        return statisticsVersion;
    }

    public void setStatisticsVersion(String statisticsVersion) {
        this.statisticsVersion = statisticsVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
