/*
 * Callback contract reporting a height change with its old and new values.
 */
package com.fenvitec.joycommon.layout;

/**
 * 监听高度改变的事件
 */
public interface HeightChangeListener {
	public void changeHeight(int oldHeight, int newHeight);
}
