/*
 * Response wrapping one Information in data, created up front so data is non-null on a new object.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.information.Information;

import java.io.Serializable;

public class InformationModel extends NewBaseModel implements Serializable {

    public Information data=new Information();

    @Override
    public String toString() {
        return "InformationModel{" +
                "data=" + data +
                '}';
    }
}
