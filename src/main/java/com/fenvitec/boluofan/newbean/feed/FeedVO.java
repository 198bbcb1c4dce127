/*
 * One feed post: its id, picture keys, text, timestamps, the referenced item, image sizes, and
 * praise and favorite flags. Identity is feedId alone, and equals and hashCode ignore every other
 * field.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FeedVO implements Serializable {

  public String        feedId;
  public String[]      pictures;
  public String        content;
  public String        createTime;
  public String        updateTime;
  public String        refId;   //非评论类型的内容Id
  public String        refType; //非评论类型的内容类型 eg.BOOK FEED
  public List<ImageInfo> imageInfos;
  /**
   * A Boolean object rather than a primitive, so it can be null; toString then prints 'null'.
   */
  public Boolean       praise;
  public boolean       favorites;

  public FeedVO() {
  }

  @Override
  public String toString() {
    return "FeedVO{"
        + "feedId='"
        + feedId
        + '\''
        + ", pictures="
        + Arrays.toString(pictures)
        + ", content='"
        + content
        + '\''
        + ", createTime='"
        + createTime
        + '\''
        + ", updateTime='"
        + updateTime
        + '\''
        + ", imageInfos="
        + imageInfos
        + ", refId='"
        + refId
        + '\''
        + ", refType='"
        + refType
        + '\''
        + ", praise='"
        + praise
        + '\''
        + '}';
  }

  @Override
  public boolean equals(Object o) {
    boolean flag = false;
    if (o != null && o instanceof FeedVO) {
      try {
        FeedVO that = (FeedVO) o;
        // A null feedId here makes this call throw, and the catch turns that into false; a null
        // feedId on the other object just compares unequal.
        flag = this.feedId.equals(that.feedId);
      } catch (Exception e) {
      }
    }
    return flag;
  }

  @Override
  public int hashCode() {
    // Hash of feedId, or 0 when it is null, in line with equals comparing feedId only.
    return feedId == null ? 0 : feedId.hashCode();
  }
}
