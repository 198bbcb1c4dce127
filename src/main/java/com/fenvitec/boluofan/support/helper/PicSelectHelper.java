/*
 * Keeps a process-wide selection of up to nine image paths, their combined size in bytes and an
 * original-image flag, until clear resets all three. Sizes are read from disk when a path is added
 * or removed.
 */
package com.fenvitec.boluofan.support.helper;

import java.io.File;
import java.util.ArrayList;

public class PicSelectHelper {

    private static final int MAX_SIZE = 9;

    private static final int MB = 1024 * 1024;

    private static volatile PicSelectHelper instance;

    public boolean isOrignPicFlag() {
        return isOrignPicFlag;
    }

    public void setIsOrignPicFlag(boolean isOrignPicFlag) {
        this.isOrignPicFlag = isOrignPicFlag;
    }

    private boolean isOrignPicFlag;

    private ArrayList<String> fileList = new ArrayList<>();

    public static PicSelectHelper getInstance() {
        if (instance == null) {
            synchronized (PicSelectHelper.class) {
                if (instance == null) {
                    instance = new PicSelectHelper();
                }
            }
        }
        return instance;
    }

    private PicSelectHelper() {}


    public boolean putFile(String filePath) {
        // The add runs only when fewer than MAX_SIZE paths are held and the path is new. A full or
        // duplicate selection returns false without touching the total.
        boolean flag = fileList.size() != MAX_SIZE && !fileList.contains(filePath) && fileList.add(filePath);
        if (flag) {
            fileSizeCount += new File(filePath).length();
        }
        return flag;
    }

    private long fileSizeCount;

    public boolean putFile(String filePath, boolean isSelect) {
        boolean flag = true;
        // Deselecting always returns true, even when the path was not selected.
        if (isSelect) {

            flag = putFile(filePath);
        } else {
            if (fileList.contains(filePath) && fileList.remove(filePath)) {
                fileSizeCount -= new File(filePath).length();
            }
        }
        return flag;
    }


    public boolean isFileSelected(String filePath) {
        return fileList.contains(filePath);
    }

    public int getCount() {
        return fileList.size();
    }

    /**
     * Below 1 MB the result is thousandths of a MB with a "k" suffix, so 524288 bytes gives 500k.
     * From 1 MB it truncates to one decimal, so 1572864 bytes gives 15 / 10f, printed as 1.5m.
     */
    public String getFormatCountStr() {
        String countStr;
        if(fileSizeCount / MB == 0){
            long result = fileSizeCount * 1000 / MB;
            countStr  = result + "k";
        }else{
            float result = fileSizeCount * 10 / MB / 10f;
            countStr  = result + "m";
        }
        return countStr;
    }

    /**
     * Returns the live list, so changes made through it do not update fileSizeCount.
     */
    public ArrayList<String> getPicList() {
        return fileList;
    }

    public void clear() {
        this.fileList.clear();
        this.fileSizeCount = 0;
        this.isOrignPicFlag = false;
    }

    public long getFileSizeCount(){
        return fileSizeCount;
    }
}
