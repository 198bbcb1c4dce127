/*
 * Carries one SpecialGroup on top of NewBaseModel; data is null until assigned.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.special.SpecialGroup;

public class SpecialGroupModel extends NewBaseModel {

	public SpecialGroup data;

	@Override
	public String toString() {
		return "SpecialGroupModel{" +
				"data=" + data +
				'}';
	}
}
