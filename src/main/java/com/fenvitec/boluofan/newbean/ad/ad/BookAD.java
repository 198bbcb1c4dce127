/*
 * Book ad that carries both a vertical and a horizontal image on top of the AD fields.
 */
package com.fenvitec.boluofan.newbean.ad.ad;

public class BookAD extends AD{
    public String verticalImg;     //垂直图片
    public String horizontalImg;   //水平图片

    public BookAD() {
    }

    /**
     * Sets only the two images. The inherited id, target and caption stay null until assigned.
     */
    public BookAD(String verticalImg, String horizontalImg) {
        this.verticalImg = verticalImg;
        this.horizontalImg = horizontalImg;
    }

    @Override
    public String toString() {
        return "BookAD{" +
                "verticalImg='" + verticalImg + '\'' +
                ", horizontalImg='" + horizontalImg + '\'' +
                "id='" + id + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
