/*
 * Response carrying an ArrayList of Circle and a String count; toString prints only the list,
 * under the prefix CircleBean.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.circle.Circle;

import java.util.ArrayList;

public class CircleModel extends NewBaseModel {

    public String count;
    public ArrayList<Circle> datas;

    @Override
    public String toString() {
        return "CircleBean{" +
                "datas=" + datas +
                '}';
    }
}
