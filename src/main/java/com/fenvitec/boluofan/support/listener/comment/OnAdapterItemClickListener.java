package com.fenvitec.boluofan.support.listener.comment;

/**
 * Receives the user id and user name of the adapter item that was tapped.
 */
public interface OnAdapterItemClickListener {
    /**
     * Item Click Listener
     *
     * @param userId 用户ID
     * @param userName 用户名称
     */
    void onClick(String userId, String userName);
}
