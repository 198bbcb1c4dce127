/*
 * Carries one ADsListBean in data, the same type that GlobalAdsModel reads from its static field.
 */
package com.fenvitec.boluofan.newmodel.ad;

import com.fenvitec.boluofan.newbean.ad.ADsListBean;
import com.fenvitec.boluofan.newmodel.NewBaseModel;

import java.io.Serializable;

public class AdsListModel extends NewBaseModel implements Serializable {
	public ADsListBean data;

	@Override
	public String toString() {
		return "AdsListModel{" +
				"data=" + data +
				'}';
	}
}
