/*
 * Integer codes for the kinds of reader page; pageTypeCount is 3, matching the codes 0 to 2.
 */
package com.fenvitec.boluofan.newbean.book;

public class BookPageType {
    public static final int pageTypeCount = 3;
    public static final int BookPage      = 0;
    public static final int ChapterADPage = 1;
    public static final int BookEndPage   = 2;
}
