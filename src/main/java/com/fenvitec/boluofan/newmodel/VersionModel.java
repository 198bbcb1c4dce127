/*
 * Carries version details as a nested Ver held in data, where every field, including appSize and
 * forceUpgrade, is a plain string.
 */
package com.fenvitec.boluofan.newmodel;

import java.io.Serializable;

public class VersionModel extends NewBaseModel implements Serializable{

	public static class Ver implements Serializable{
		public String appKey;
		public String appSize;
		/**
		 * Held as text, so any check on it compares strings rather than reading a boolean.
		 */
		public String forceUpgrade;
		public String id;
		public String version;
		public String appDesc;
		@Override
		public String toString() {
			return "Ver{" +
					"appKey='" + appKey + '\'' +
					", appSize='" + appSize + '\'' +
					", forceUpgrade='" + forceUpgrade + '\'' +
					", id='" + id + '\'' +
					", version='" + version + '\'' +
					", appDesc='" + appDesc + '\'' +
					'}';
		}
	}

	/**
	 * Null until set; toString then prints null.
	 */
	public Ver data;

	@Override
	public String toString() {
		return "VersionModel{" +
				"data=" + data +
				'}';
	}
}
