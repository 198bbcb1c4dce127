/*
 * Response whose data holds one BannerCombine, created up front so data is non-null on a new
 * object.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.BannerCombine;

public class BannerCombineModel extends NewBaseModel {
    public BannerCombine data=new BannerCombine();

    @Override
    public String toString() {
        return "BannerCombineModel{" +
                "data=" + data +
                '}';
    }
}
