/*
 * Serializable holder for one banner entry's image url and title, plus a position field; equality
 * and hash code use only url and title, which lets BannerView tell whether a new list matches the
 * one it already shows.
 */
package com.fenvitec.banner.banner;

import java.io.Serializable;

public class BannerAdapterBean implements Serializable {
    public String url;
    public String title;
    public int position;

    public BannerAdapterBean() {

    }

    public BannerAdapterBean(String title, String url){
        this.title = title;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (null != obj){
            if (this == obj){
                return true;
            }else if (obj instanceof BannerAdapterBean){
                BannerAdapterBean other = (BannerAdapterBean) obj;
                return other.url.equals(url) && other.title.equals(title);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hash code combines the two fields with the usual multiplier of 31, and a null field
        // contributes 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
