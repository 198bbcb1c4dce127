/*
 * Holds one search response whose data groups result lists by content kind: comics, novels, feed
 * items, specials and dramas, each in its own list.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.newbean.search.SearchFeedVO;
import com.fenvitec.boluofan.newbean.special.Special;

import java.io.Serializable;
import java.util.List;

public class SearchModel extends NewBaseModel {
	/**
	 * Starts as an empty SearchSet, but every list inside stays null until filled, so check each
	 * list before iterating it.
	 */
	public SearchSet data=new SearchSet();

	public static class SearchSet implements Serializable {
		public List<Book> BOOKMAIN;
		public List<Novel> NOVELMAIN;
		public List<SearchFeedVO>FEEDMAIN;
		public List<Special> SPECIALMAIN;
		public List<DramaBean> DRAMAMAIN;

		@Override
		public String toString() {
			return "SearchSet{" +
					"BOOKMAIN=" + BOOKMAIN +
					", NOVELMAIN=" + NOVELMAIN +
					", FEEDMAIN=" + FEEDMAIN +
					", SPECIALMAIN=" + SPECIALMAIN +
					",DRAMAMAIN="+DRAMAMAIN+
					'}';
		}
	}
}
