/*
 * Orders comic pages in reverse, highest chapterIndex and then highest pageIndex first; for
 * chapters 2 and 3 compare returns 1, so chapter 3 comes first.
 */
package com.fenvitec.boluofan.support.comparator;

import com.fenvitec.boluofan.newbean.comic.ComicPageBean;

import java.util.Comparator;

public class ComicPageLeftHandModeComparator implements Comparator<ComicPageBean> {
	@Override
	public int compare(ComicPageBean lhs, ComicPageBean rhs) {
		int ret = -1;
		// A null on either side leaves the result at -1, and any exception while comparing pages
		// gives 0, with its stack trace printed.
		if (lhs != null && rhs != null) {
			if (lhs.chapterIndex < rhs.chapterIndex) {
				ret = 1;
			} else if (lhs.chapterIndex == rhs.chapterIndex) {
				try {
					if (Integer.valueOf(lhs.pageIndex) < Integer.valueOf(rhs.pageIndex)) {
						ret = 1;
					} else if (lhs.pageIndex == rhs.pageIndex) {
						ret = 0;
					}
				} catch (Exception e) {
					ret = 0;
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
