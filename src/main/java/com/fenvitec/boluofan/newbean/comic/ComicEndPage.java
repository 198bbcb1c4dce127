/*
 * Serializable holder for the last page of a comic, pairing an ad with a Book. Its toString nests
 * the Book's own GZUtils-built text.
 */
package com.fenvitec.boluofan.newbean.comic;

import com.fenvitec.boluofan.newbean.ad.ad.BookAD;

import java.io.Serializable;

/** 漫画的最后一页 */

public class ComicEndPage implements Serializable {
  // 广告的实体
  public BookAD comicEndPageAD;
  // 书的实体
  public Book   book;

  @Override
  public String toString() {
    return "ComicEndPage{"
        + "comicEndPageAD="
        + comicEndPageAD
        + ", book="
        + book
        + '}';
  }
}
