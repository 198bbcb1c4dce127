/*
 * Profile of a feed user: id, nickname, profile URL, sex, tags, signature, sign type and a follow
 * flag. Equality and hash depend on userId alone, and FeedMainVO relies on this when it compares
 * entries. toString leaves out sex.
 */
package com.fenvitec.boluofan.newbean.feed;

import java.io.Serializable;

public class UserVO implements Serializable {
  private static final long serialVersionUID = 277349398037208028L;

  public String             userId;
  public String             nickName;
  public String             profileUrl;
  public String             sex;
  public String             tags;
  public String             signature;
  public String             signType;
  public boolean            isFocus; //关注

  @Override
  public String toString() {
    return "UserVO ["
        + "userId="
        + userId
        + ", nickName="
        + nickName
        + ", profileUrl="
        + profileUrl
        + ", tags="
        + tags
        + ", signature="
        + signature
        + ", signType="
        + signType
        + ", isFocus="
        + isFocus
        + "]";
  }

  @Override
  public boolean equals(Object o) {
    boolean flag = false;
    if (o != null && o instanceof UserVO) {
      try {
        UserVO that = (UserVO) o;
        // A null userId on this side throws here, and the catch turns that into false; a null
        // userId on the other side just compares unequal.
        flag = this.userId.equals(that.userId);
      } catch (Exception e) {}
    }
    return flag;
  }

  @Override
  public int hashCode() {
    // 0 for a null userId, otherwise its hash, in line with equals comparing userId only.
    return userId == null ? 0 : userId.hashCode();
  }
}
