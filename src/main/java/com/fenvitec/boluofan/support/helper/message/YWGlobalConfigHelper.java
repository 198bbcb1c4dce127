/*
 * Supplies the IM SDK's global feature switches by overriding the base config. Tribe @-related
 * features and the shortcut badger are off, while auto-login, the local blacklist, contact avatar
 * compression, input status, read status and conversation drafts are on. One shared instance,
 * built with a null pointcut, is handed out by getInstance.
 */
package com.fenvitec.boluofan.support.helper.message;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class YWGlobalConfigHelper extends YWSDKGlobalConfig {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile YWGlobalConfigHelper mInstance = null;

    public static YWGlobalConfigHelper getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (YWGlobalConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new YWGlobalConfigHelper(null);
                }
            }
        }
        return mInstance;
    }


    /**
     * Public, so instances other than the shared one can also be created.
     */
    public YWGlobalConfigHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否开启群聊天中的@相关功能。
     *
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }


    /**
     * 是否开启自动登录功能
     *
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }


    /**
     * 增加黑名单功能选项：开启黑名单（本地）功能。
     *
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }


    /**
     * 压缩联系人头像功能选项。
     *
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }


    /**
     * 开启输入状态功能。
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }


    /**
     * 开启消息已被阅读状态功能。
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }


    /**
     * 开启自动保持会话草稿功能。
     * @return 返回true代表开启，false代表不开启。
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }


    /**
     * 资料重新更新的时间间隔(单位为秒)
     *
     * @return 返回interval，代表重新更新的时间间隔, 值为一天
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 24 hours times 3600 seconds gives 86400.
        return 24 * 3600;
    }

    @Override
    public  boolean  enableShortcutBadger(){
        return  false;
    }


}
