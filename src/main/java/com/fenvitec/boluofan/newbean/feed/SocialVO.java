/*
 * Praise, share and comment counts for a feed post, held as ints that start at 0. The fixed
 * serialVersionUID keeps serialized data readable after compatible class changes.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;

public class SocialVO implements Serializable {

  private static final long serialVersionUID = -3927164867798189950L;

  public int                praiseCount;
  public int                shareCount;
  public int                commentCount;

  @Override
  public String toString() {
    return "SocialVO ["
        + "praiseCount="
        + praiseCount
        + ", shareCount="
        + shareCount
        + ", commentCount="
        + commentCount
        + "]";
  }
}
