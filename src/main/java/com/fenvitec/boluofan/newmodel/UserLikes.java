/*
 * Carries a list of UserLike entries, each naming a referenced item by id, name, type and cover
 * key, all as plain strings.
 */
package com.fenvitec.boluofan.newmodel;

import java.io.Serializable;
import java.util.List;

public class UserLikes extends NewBaseModel implements Serializable{
	/**
	 * Null until filled; toString then prints null instead of failing.
	 */
	public List<UserLike> datas;

	@Override
	public String toString() {
		return "UserLikes{" +
				"datas=" + datas +
				'}';
	}

	public static class UserLike {
		public String coverKey;
		public String refId;
		public String refName;
		public String refType;

		@Override
		public String toString() {
			return "UserLike{" +
					"coverKey='" + coverKey + '\'' +
					", refId='" + refId + '\'' +
					", refName='" + refName + '\'' +
					", refType='" + refType + '\'' +
					'}';
		}
	}
}
