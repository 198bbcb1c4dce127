/*
 * Response wrapping one Circle in data; unlike some sibling models, data starts null.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.circle.Circle;

public class CircleDetailModel extends NewBaseModel {

    public Circle data;

    @Override
    public String toString() {
        return "CircleDetailModel{" +
                "data=" + data +
                '}';
    }
}
