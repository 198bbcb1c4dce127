/*
 * Response whose data is a single String, printed by toString without quotes.
 */
package com.fenvitec.boluofan.newmodel;

public class DeviceRegisterModel extends NewBaseModel {


    public String data;

    @Override
    public String toString() {
        return "DeviceRegisterModel{" +
                "data=" + data +
                '}';
    }

}
