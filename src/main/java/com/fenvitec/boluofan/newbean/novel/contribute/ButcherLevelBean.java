/*
 * Serializable holder that pairs a butcher level number with its name, filled either by the
 * two-argument constructor or by setters after the no-argument one.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

import java.io.Serializable;

/**
 * 小说上架屠夫等级
 */
public class ButcherLevelBean implements Serializable {

    private String butcherName;
    /**
     * Starts at -1 rather than the int default 0, unless the two-argument constructor or
     * setButcherLevel assigns it.
     */
    private int butcherLevel = -1;
    public ButcherLevelBean() {
    }
    public ButcherLevelBean(int butcherLevel,String butcherName) {
        this.butcherLevel = butcherLevel;
        this.butcherName = butcherName;
    }

    public String getButcherName() {
        return butcherName;
    }

    public void setButcherName(String butcherName) {
        this.butcherName = butcherName;
    }

    public int getButcherLevel() {
        return butcherLevel;
    }

    public void setButcherLevel(int butcherLevel) {
        this.butcherLevel = butcherLevel;
    }
}
