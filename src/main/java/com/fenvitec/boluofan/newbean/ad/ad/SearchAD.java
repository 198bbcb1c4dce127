/*
 * Search ad that adds a web address to the AD fields. It restates Serializable, which AD already
 * provides.
 */
package com.fenvitec.boluofan.newbean.ad.ad;

import java.io.Serializable;

public class SearchAD extends AD implements Serializable {
    public String url;     //网页地址

    @Override
    public String toString() {
        return "SearchAD{" +
                "url='" + url + '\'' +
                "id='" + id + '\'' +
                ", opsId='" + opsId + '\'' +
                ", opsType='" + opsType + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
