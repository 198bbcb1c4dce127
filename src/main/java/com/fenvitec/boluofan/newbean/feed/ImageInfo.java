/*
 * A picture's key with width w and height h; FeedVO keeps a list of these. There is no equals, so
 * comparison is by identity.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;

/** 动态上的漫画的图片信息 */
public class ImageInfo implements Serializable {
  /** 图片的key */
  public String key;
  /** 图片的宽 */
  public int    w;
  /** 图片的高 */
  public int    h;

  public ImageInfo(String key, int w, int h) {
    this.key = key;
    this.w = w;
    this.h = h;
  }

  public ImageInfo() {}

  @Override
  public String toString() {
    return "ImageInfo [key=" + key + ", w=" + w + ", h=" + h + "]";
  }
}
