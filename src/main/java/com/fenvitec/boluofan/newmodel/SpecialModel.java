/*
 * Carries one Special; data starts as a new Special, and toString prints it under the label
 * special.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.special.Special;

public class SpecialModel extends NewBaseModel {

	public Special data=new Special();

	@Override
	public String toString() {
		return "SpecialModel{" +
				"special=" + data +
				'}';
	}
}
