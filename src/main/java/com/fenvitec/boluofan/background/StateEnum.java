/*
 * Holds download state names as string constants; each value is spelled the same as its constant
 * name, so states compare by plain string equality.
 */
package com.fenvitec.boluofan.background;

public class StateEnum {
	/**
	 * 开始下载
	 */
	public static final String STARTED = "STARTED";
	/**
	 * 下载失败
	 */
	public static final String FAILURE = "FAILURE";
	/**
	 * 下载成功
	 */
	public static final String SUCCESS = "SUCCESS";
	/**
	 * 下载中
	 */
	public static final String LOADING = "LOADING";
	/**
	 * 等待中
	 */
	public static final String WAITING = "WAITING";
	/**
	 * 取消
	 */
	public static final String CANCELLED = "CANCELLED";
	
}
