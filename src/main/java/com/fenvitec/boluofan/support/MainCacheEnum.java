/*
 * Holds five public string constants, each equal to its own identifier, so every value reads the
 * same as its field name.
 */
package com.fenvitec.boluofan.support;

public class MainCacheEnum {
	/** 桌面广告 */
	public static final String OPSPOSTER = "OPSPOSTER";

	/** 漫画链接 */
	public static final String BANNER = "BANNER";

	/** 整体精选 */
	public static final String HOMEZONE = "HOMEZONE";

	/** 小说热门 */
	public static final String NEWS_HOT = "NEWS_HOT";
	
	/** 漫画Feed数据 **/
	public static final String FEEDS = "FEEDS";
}
