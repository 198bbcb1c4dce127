/*
 * Pairs a token string with a User; toString prints only the user, not the token.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.login.User;

/*
用户模型
 */
public class UserModelEnhance extends NewBaseModel {
    public String token;

    public User user =new User ();

    @Override
    public String toString() {
        return "UserModel{" +
                "user="+user+ '}';
    }
}
