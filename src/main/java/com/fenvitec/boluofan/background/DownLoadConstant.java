package com.fenvitec.boluofan.background;

/**
 * 下载相关信息常量
 *
 */
public class DownLoadConstant {
	/**
	 * 下载状态改变
	 */
	public static final String CHANGE_DOWNLOAD_STATE = "download_state_changed";
	/**
	 * 下载章节的Id
	 */
	public static final String CHAPTER_ID = "chapter_id";
	/**
	 * 下载状态
	 */
	public static final String DOWNSTATE = "DOWNSTATE";
}
