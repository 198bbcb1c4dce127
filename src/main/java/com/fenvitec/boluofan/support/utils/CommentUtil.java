/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvitec.boluofan.support.utils;

public class CommentUtil {
}
