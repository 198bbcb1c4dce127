/*
 * Carries a list of User objects on top of NewBaseModel; datas is null until filled, and toString
 * then prints null.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.login.User;

import java.io.Serializable;
import java.util.List;

/**
 * 用户列表
 */
public class UserListModel extends NewBaseModel implements Serializable {
	public List<User> datas;

	@Override
	public String toString() {
		return "UserListModel{" +
				"datas=" + datas +
				'}';
	}
}
