/*
 * Serializable record of one image file: its path, a long update time and a selection flag, all
 * set through the single three-argument constructor.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    private static final long serialVersionUID = 8682674788506891598L;
    public boolean select;
    public String imageFilePath;
    public long updateTime;

    public PhotoItem(boolean select, String imageFilePath, long updateTime) {
        super();
        this.select = select;
        this.imageFilePath = imageFilePath;
        this.updateTime = updateTime;
    }

}
