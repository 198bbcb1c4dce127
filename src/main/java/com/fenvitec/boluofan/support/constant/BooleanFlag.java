/*
 * Text forms of true and false, for booleans kept as strings.
 */
package com.fenvitec.boluofan.support.constant;

public class BooleanFlag {

    public static final String TRUE_STR = "true";

    public static final String FALSE_STR = "false";
}
