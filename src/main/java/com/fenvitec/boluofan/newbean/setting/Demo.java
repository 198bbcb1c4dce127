/*
 * Empty class with no fields or methods; it only declares a type.
 */
package com.fenvitec.boluofan.newbean.setting;

public class Demo {
}
