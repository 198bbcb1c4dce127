/*
 * Serializable album of PhotoItem entries with a name, a count and a cover image path.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAibum implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    /**
     * Set only by the constructors and not tied to bitList.size(), so adding items leaves it
     * unchanged.
     */
    public int count;
    public String imageFilePath;// 图片
    public ArrayList<PhotoItem> bitList = new ArrayList<>();

    public PhotoAibum() {
        super();
    }

    public PhotoAibum(String name, int count, String imageFilePath) {
        super();
        this.name = name;
        this.count = count;
        this.imageFilePath = imageFilePath;
    }

    public PhotoAibum(String name, int count, String imageFilePath, ArrayList<PhotoItem> bitList) {
        super();
        this.name = name;
        this.count = count;
        this.imageFilePath = imageFilePath;
        // Replaces the default empty list with the caller's reference, which may be null.
        this.bitList = bitList;
    }

}
