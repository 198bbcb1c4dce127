/*
 * Holds one laid-out page as lines; each line carries a flag set when more of its paragraph
 * follows, which tells the view to justify it.
 */
package com.fenvitec.boluofan.support;

import java.util.Vector;

public class NovelScaleModel {
	public Vector<NovelShowModel> novelShowModelVector;
	
	public NovelScaleModel() {
		novelShowModelVector = new Vector<NovelShowModel>();
	}
	
	public static class NovelShowModel{
		public String content;
		public boolean needScale;
		public NovelShowModel(String content, boolean needScale) {
			this.content = content;
			this.needScale = needScale;
		}
	}
}
