/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A contact known only by its ids: no name or avatar is ever fetched. */
package com.alibaba.mobileim.contact;

public class YWAppContactImpl implements IYWContact {

    private final String mUserId;
    private final String mAppKey;

    public YWAppContactImpl(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getShowName() {
        return null;
    }

    @Override
    public String getAvatarPath() {
        return null;
    }
}
