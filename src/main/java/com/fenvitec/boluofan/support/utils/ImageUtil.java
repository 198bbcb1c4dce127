/*
 * Builds a full image URL by prefixing a cover key with the configured image base; a null or empty
 * key yields null.
 */
package com.fenvitec.boluofan.support.utils;

import android.text.TextUtils;

import com.fenvitec.boluofan.support.constant.ConstantValue;

public class ImageUtil {
    public static String getRealImageUrl(String coverKey) {
        return TextUtils.isEmpty(coverKey)? null : ConstantValue.ConfigInfo.IMAGEURL + coverKey;
    }
}
