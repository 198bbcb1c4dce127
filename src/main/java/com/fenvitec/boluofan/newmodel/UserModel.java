/*
 * Carries one User in the field user, which starts as a new User.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.login.User;

public class UserModel extends NewBaseModel {

	public User user =new User ();

	@Override
	public String toString() {
		return "UserModel{" +
				"user="+user+ '}';
	}
}
