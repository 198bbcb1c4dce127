/*
 * Response whose data is one boolean, false on a new object.
 */
package com.fenvitec.boluofan.newmodel;

public class FocusStateModel extends NewBaseModel {

    public boolean data;
}
