/*
 * Wraps the User object passed to IMRegisterSuccessEvent in a public field.
 */
package com.fenvitec.boluofan.event;

import com.fenvitec.boluofan.newbean.login.User;

public class IMEvent {
    /**
     * IM 注册成功事件
     */
    public static class IMRegisterSuccessEvent {
        public User user;

        public IMRegisterSuccessEvent(User user) {
            this.user = user;
        }
    }
}
