/*
 * Adds no fields or methods to History. It shares History's fields and getRadioReadIndex but is a
 * separate type.
 */
package com.fenvitec.boluofan.newbean.my;

public class NovelApplicationHistory extends History {
}
