/*
 * Response carrying a list of OpsPosters in datas, null until set and printed alone by toString.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.OpsPosters;

import java.util.List;

public class PostersModel extends NewBaseModel {

    public List<OpsPosters> datas;

    @Override
    public String toString() {
        return "PostersModel{" +
                "datas=" + datas +
                '}';
    }
}
