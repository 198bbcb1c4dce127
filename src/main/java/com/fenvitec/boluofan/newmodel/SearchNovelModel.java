/*
 * Carries a list of novels from a search on top of NewBaseModel; data stays null until filled.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.novel.Novel;

import java.util.List;

public class SearchNovelModel extends NewBaseModel {

	public List<Novel> data;

	@Override
	public String toString() {
		return "SearchNovelModel{" +
				"data=" + data +
				'}';
	}
}
