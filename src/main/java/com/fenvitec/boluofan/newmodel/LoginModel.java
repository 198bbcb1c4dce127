/*
 * Response wrapping a UserModelEnhance in data; toString hands the whole object to
 * GZUtils.class2String.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.support.utils.GZUtils;

public class LoginModel extends NewBaseModel {


    public  UserModelEnhance data;

    @Override
    public String toString() { return  GZUtils.class2String(this);}




}
