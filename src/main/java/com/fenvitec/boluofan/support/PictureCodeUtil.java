/*
 * Builds picture names from the current time, formatted to the second, and a shortened MD5Util
 * digest of a "|"-joined key. Two calls with the same inputs in the same second give the same
 * name.
 */
package com.fenvitec.boluofan.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PictureCodeUtil {
    static String UGC_PICTURE = "UGC";
    static String UGC_JOIN_SIGN="_";
    static String UGC_ENCODE_SIGN="|";
    static int UGC_PIC_LENGTH=19;
    static SimpleDateFormat DF_LONG_DATETIME = new SimpleDateFormat("yyyyMMddHHmmss");
    public static String generateUGCPic(String userId,String picName){
        String nowDate=DF_LONG_DATETIME.format(Calendar.getInstance().getTime());
        String _return = userId+UGC_ENCODE_SIGN+picName+UGC_ENCODE_SIGN+nowDate;
        // The key is userId|picName|yyyyMMddHHmmss, and the name is "UGC_" plus the first 19
        // characters of the digest. MD5Encode must therefore return at least 19 characters.
        return UGC_PICTURE+UGC_JOIN_SIGN+(MD5Util.MD5Encode(_return).substring(0,UGC_PIC_LENGTH));
    }
    public static String generateHeadPic(String picName){
        String nowDate=DF_LONG_DATETIME.format(Calendar.getInstance().getTime());
        String _return = picName+UGC_ENCODE_SIGN+nowDate;
        // Unlike generateUGCPic, the prefix is picName itself, and no user id goes into the key.
        return picName+UGC_JOIN_SIGN+(MD5Util.MD5Encode(_return).substring(0,UGC_PIC_LENGTH));
    }
}
