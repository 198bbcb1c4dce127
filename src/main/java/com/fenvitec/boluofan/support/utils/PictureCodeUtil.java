/*
 * Builds picture codes by joining inputs and a second-resolution timestamp with "|" and passing
 * the result through MD5Util.MD5Encode. The code keeps the first 19 characters of the encoded
 * result after a prefix and an underscore. User uploads get the fixed prefix "UGC". Head and cover
 * pictures use the given category as the prefix, so those two methods produce the same code for
 * the same category and second.
 */
package com.fenvitec.boluofan.support.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 生成图片编码工具类
 */
public class PictureCodeUtil {

	/* 用户自己上传的图片  */
	static String UGC_PICTURE = "UGC";
	
	/* 下划线  */
	static String UGC_JOIN_SIGN = "_";
	
	/* 编码分隔符  */
	static String UGC_ENCODE_SIGN = "|";
	
	/* 取图片编码长度  */
	static int UGC_PIC_LENGTH = 19;
	
	/* 时间格式显示  */
	static SimpleDateFormat DF_LONG_DATETIME = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * 生成用户自己上传的图片
	 * 规则:根据用户id、要上传的图片名和时间生成
	 * 
	 * @param userId
	 * @param pictureName
	 * @return
	 */
	public static String generateUGCPic(String userId,String pictureName){
		
		Calendar currentDate =  Calendar.getInstance();
		
		// The shared formatter has second resolution, so calls with the same inputs in the same
		// second give the same code.
		String longDate =  DF_LONG_DATETIME.format(currentDate.getTime());
		
		String md5Msg =  userId + UGC_ENCODE_SIGN + pictureName + UGC_ENCODE_SIGN + longDate;
		
		String encryMsg =MD5Util.MD5Encode(md5Msg);
		
		
		String picCode ="";
		
		// For user "u1" and picture "a.png", the encoded input is "u1|a.png|" plus the 14-digit
		// timestamp, and the code is "UGC_" followed by 19 characters of the encoded result.
		picCode = UGC_PICTURE + UGC_JOIN_SIGN + encryMsg.substring(0, UGC_PIC_LENGTH);
		
		return picCode;
	}
	
	/**
	 * 生成头像图片
	 * 规则:分类和时间生成
	 * 
	 * @param category
	 * @return
	 */
	public static String generateHeadPic(String category){
		Calendar currentDate =  Calendar.getInstance();
		String longDate =  DF_LONG_DATETIME.format(currentDate.getTime());
		
		// The user id is not part of this input, so only the category and the current second vary
		// the code.
		String md5Msg =  category + UGC_ENCODE_SIGN  + longDate;
		
		String encryMsg =MD5Util.MD5Encode(md5Msg);
		
		String picCode ="";
		
		// For category "head", the code is "head_" followed by 19 characters.
		picCode = category + UGC_JOIN_SIGN + encryMsg.substring(0, UGC_PIC_LENGTH);
		
		return picCode;
	}
	
	/**
	 * 生成小说封面图片
	 * 规则:分类和时间生成
	 * 
	 * @param category
	 * @return
	 */
	public static String generateNovelCoverPic(String category){
		Calendar currentDate =  Calendar.getInstance();
		String longDate =  DF_LONG_DATETIME.format(currentDate.getTime());
		
		String md5Msg =  category + UGC_ENCODE_SIGN  + longDate;
		
		String encryMsg =MD5Util.MD5Encode(md5Msg);
		
		String picCode ="";
		
		picCode = category + UGC_JOIN_SIGN + encryMsg.substring(0, UGC_PIC_LENGTH);
		
		return picCode;
	}
	
}
