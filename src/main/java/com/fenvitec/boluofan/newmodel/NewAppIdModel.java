/*
 * Response adding one appId string, which is empty rather than null on a new object.
 */
package com.fenvitec.boluofan.newmodel;

import com.google.gson.annotations.Expose;

public class NewAppIdModel extends NewBaseModel {

    @Expose
    public String appId="";



}
