package com.fenvitec.boluofan.support.listener;

/**
 * 收藏回调
 */
public interface OnCollectListener {


    /**
     * 加入到收藏夹
     */
    void onAddCollectSuccess();

    /**
     * 从收藏夹中删除
     */
    void onCancelCollectSuccess();

    /**
     * 获取收藏状态
     */
    void onGetCollectStateSuccess();


}
