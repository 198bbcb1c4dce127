/*
 * Two public no-argument methods whose bodies do nothing.
 */
package com.fenvitec.boluofan.support;

public class YWTest {

    public void fun(){
    }

    public void back(){
    }
}
