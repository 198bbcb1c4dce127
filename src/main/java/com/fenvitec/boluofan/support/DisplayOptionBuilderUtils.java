/*
 * Non-instantiable holder for image-loader display options, exposed through static accessors.
 */
package com.fenvitec.boluofan.support;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionBuilderUtils {

	private DisplayOptionBuilderUtils() {

	}

	public static DisplayImageOptions getUserFaceDefault() {
		return null;
	}


}
