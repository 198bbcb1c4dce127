/*
 * Plain data holder for one item in a horizontal section list. BannerMainView fills it from
 * section data, and BannerMainRecyclerAdapter reads title, coverKey, angleTag and bannerType.
 */
package com.fenvitec.boluofan.views.bannerMain;

public class BannerMainBean {
    /**
     * 标题
     */
    public String title;

    /**
     * kv图片key
     */
    public String coverKey;

    /**
     * 后台传递的opsId
     */
    public String opsId;

    /**
     * 后台传递的opsType
     */
    public String opsType;

    /**
     * 后台传递的createTime
     */
    public String createTime;

    public String module;

    public String priority;

    public String angleTag;

    public String publishStatus;

    public int bannerType;

}
