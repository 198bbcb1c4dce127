/*
 * Counts a user as logged in only when local user info exists and the messaging login also reports
 * a login.
 */
package com.fenvitec.boluofan.support.utils;

import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.message.YWLoginUtil;

public class GlobleUtil {
    public static boolean isLogined() {
        return ConstantValue.UserInfos.hasUserInfo() && YWLoginUtil.isLoginIn();
    }
}
