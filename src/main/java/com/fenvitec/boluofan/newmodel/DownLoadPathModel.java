/*
 * Describes one storage location for downloads: its total and free size text, its path and a
 * storage name. All four are fixed at construction and only read through getters. Unlike its
 * neighbours it does not extend NewBaseModel.
 */
package com.fenvitec.boluofan.newmodel;

public class DownLoadPathModel {

    private String totalSize;// 共88.21GB
    private String freeSize;// 剩余9.99GB
    private String downPath;
    private String storageName;// 手机(/storage/emulated/0)

    public DownLoadPathModel(String totalSize, String freeSize, String downPath, String storageName) {
        super();
        this.totalSize = totalSize;
        this.freeSize = freeSize;
        this.downPath = downPath;
        this.storageName = storageName;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public String getFreeSize() {
        return freeSize;
    }

    public String getDownPath() {
        return downPath;
    }

    public String getStorageName() {
        return storageName;
    }

    /**
     * Joins the name and sizes into one label; storageName A, freeSize 9.99GB and totalSize
     * 88.21GB give A(剩余9.99GB/共88.21GB).
     */
    public String getTitle() {
        return storageName + "(剩余" + freeSize + "/共" + totalSize + ")";
    }


}
