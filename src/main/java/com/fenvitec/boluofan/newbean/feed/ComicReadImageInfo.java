/*
 * Image key with width and height, the same shape as ImageInfo but with full field names. toString
 * still labels them w and h.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;

public class ComicReadImageInfo implements Serializable {

  public String key;
  public int    width;
  public int    height;

  public ComicReadImageInfo(String key, int w, int h) {
    this.key = key;
    this.width = w;
    this.height = h;
  }

  public ComicReadImageInfo() {}

  @Override
  public String toString() {
    return "ImageInfo [key=" + key + ", w=" + width + ", h=" + height + "]";
  }
}
