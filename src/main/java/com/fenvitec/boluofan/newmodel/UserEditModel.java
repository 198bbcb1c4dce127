/*
 * Carries one User in data, which starts as a new User; toString prints it under the label
 * UserModel.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.login.User;

/**
 * 用户编辑
 */

public class UserEditModel extends NewBaseModel {

	public User data=new User();

	@Override
	public String toString() {
		return "UserModel{" +
				"data=" + data +
				'}';
	}
}
