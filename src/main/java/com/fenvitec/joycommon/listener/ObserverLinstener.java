/*
 * Callback contract for scroll events of list and scroll views: position, reaching either end, raw
 * offset changes, and start or end.
 */
package com.fenvitec.joycommon.listener;

import android.view.View;

/**
 * 对ListView和ScrollView的监听
 */
public interface ObserverLinstener {
	/**
	 * 滚动监听
	 */
	void onScroll(int firstVisibleItem, int scrollY);

	/**
	 * 滚动到底部监听
	 */
	void scrollBottom();

	/**
	 * 滚动到顶部监听
	 */
	public void scrollTop();

	/**
	 * Carries the view with its new and previous horizontal and vertical offsets.
	 */
	void onScrollChanged(View view, int l, int t, int oldl, int oldt);

	/**
	 * 开始滚动
	 */
	public void onStartScroll();

	/**
	 * 完成滚动
	 */
	public void onEndScroll();

}
