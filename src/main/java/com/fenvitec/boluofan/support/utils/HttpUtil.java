/*
 * Treats a string as an image URL when it is non-empty and starts with "http" or "www", so "https"
 * also passes. The file extension is never checked.
 */
package com.fenvitec.boluofan.support.utils;

public class HttpUtil {
    public static boolean isImageUrl(String imageUrl) {
        if (StringUtil.isEmpty(imageUrl)) {
            return false;
        }
        if (imageUrl.startsWith("http") || imageUrl.startsWith("www")) {
            return true;
        }
        return false;
    }
}
