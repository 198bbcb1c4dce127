/*
 * Integer constants that tell task kinds apart, one per kind.
 */
package com.fenvitec.boluofan.support.core;

public final class TaskIdentify{
    /** 业务逻辑相关 */
    public static final int DOUBLE_LICK_TASK = 2001;
}
