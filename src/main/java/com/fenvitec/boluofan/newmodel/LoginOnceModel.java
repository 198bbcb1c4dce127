/*
 * Response whose data is a single String, null until set.
 */
package com.fenvitec.boluofan.newmodel;

public class LoginOnceModel extends NewBaseModel {

    public String data;


}
