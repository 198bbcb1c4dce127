/*
 * Fixed verification-code type values for register, reset and bind.
 */
package com.fenvitec.boluofan.api;

/**
 * <请求参数>
 */
public class HttpResquest {

    //验证码类型
    public static final String TYPE_AUTH_CODE_REGISTER = "REGISTER";
    public static final String TYPE_AUTH_CODE_RESET = "RESET";
    public static final String TYPE_AUTH_CODE_BIND = "BIND";

}
