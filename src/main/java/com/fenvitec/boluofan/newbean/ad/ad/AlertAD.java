/*
 * Alert ad that adds a vertical image to the AD fields. Its toString prints that image before the
 * inherited fields.
 */
package com.fenvitec.boluofan.newbean.ad.ad;

public class AlertAD extends AD {
    public String verticalImg;     //垂直图片

    @Override
    public String toString() {
        return "AlertAD{" +
                "verticalImg='" + verticalImg + '\'' +
                "id='" + id + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
