/*
 * Helpers for comment screens that understand a reply prefix of the form 回复#<digits>: at the start
 * of the text; subclasses supply getOpsType.
 */
package com.fenvitec.boluofan.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

public abstract class BaseCommentActivity extends BaseActivity {

	public void scroll2Top(ListView lv) {
		// 滚动到顶部
		if (lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {
			lv.setSelection(0);
		}
	}
	
	public void setComment(EditText editBox, View view) {		
		String commentStr = editBox.getText().toString().trim();
		// The view is enabled only when text remains after trimming, and, with a valid reply
		// prefix, after removing it. For example, "回复#12:" disables it while "回复#12:hi" enables
		// it. Digits are read up to the first colon.
		if (commentStr.length() > 4 && commentStr.substring(0, 3).equals("回复#")
				&& commentStr.contains(":")) {
			int colonIndex = commentStr.indexOf(":");
			if (commentStr.substring(3, colonIndex).matches("[0-9]+")) {
				commentStr = commentStr.substring(colonIndex + 1, commentStr.length());
				if (TextUtils.isEmpty(commentStr)) {
					view.setEnabled(false);
				} else {
					view.setEnabled(true);
				}
			} else {
				view.setEnabled(true);
			}
		} else {
			if (TextUtils.isEmpty(commentStr)) {
				view.setEnabled(false);
			} else {
				view.setEnabled(true);
			}
		}
	}
	
	
	//获取层数
	public String setCommentFloorNumber(String content, String setFloorNumberZero) {
		String commentID = setFloorNumberZero;
		if (content.length() > 4
				&& content.contains(":")
				&& content.substring(0, 3).equals("回复#")) {
			int colonIndex = content.indexOf(":");
			if (content.substring(3, colonIndex).matches("[0-9]+")) {
				// For example, "回复#7:ok" gives "7"; without a valid prefix the fallback argument
				// is returned.
				commentID = content.substring(3, colonIndex);
			}
		}
		return commentID;
	}
	
	
	//去除回复标识后得到输入的评论
	public String setCommentContent(String content) {
		String commentId = content;
		if (content.length() > 4
				&& content.contains(":")
				&& content.substring(0, 3).equals("回复#")) {
			int colonIndex = content.indexOf(":");
			if (content.substring(3, colonIndex).matches("[0-9]+")) {
				// The remainder after the first colon, not trimmed.
				commentId = content.substring(colonIndex + 1, content.length());
			}
		}
		
		return commentId;
	}
	
	/**
	 * 获得评论类型
	 * @return
	 */
	public abstract String getOpsType();
}
