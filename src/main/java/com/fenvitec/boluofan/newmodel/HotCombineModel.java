/*
 * Response wrapping one HotCombine in data, created up front so data is non-null on a new object.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.HotCombine;

import java.io.Serializable;

public class HotCombineModel extends NewBaseModel implements Serializable {

    public HotCombine data=new HotCombine();

    @Override
    public String toString() {
        return "HotCombineModel{" +
                "data=" + data +
                '}';
    }
}
