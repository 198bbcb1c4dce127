/*
 * Empty interface that implementations can use as a common marker type.
 */
package com.fenvitec.joycommon.model;

public interface Params {

}
