/*
 * One feed entry: circle id and name, the post, its social counts, the poster, a uniqueId and an
 * optional circle ad flagged by isAd. equals and hashCode use the same four fields: circleId,
 * circleName, feedVO and userVO. Entries that differ only in social counts, uniqueId or ad data
 * therefore count as equal. The feed and user checks go through FeedVO and UserVO equality, which
 * compare ids only.
 */
package com.fenvitec.boluofan.newbean.feed;

import com.fenvitec.boluofan.newbean.ad.ad.CircleAD;

import java.io.Serializable;

public class FeedMainVO implements Serializable {
  public String    circleId;   //圈子Id
  public String    circleName; //圈子名称
  public FeedVO    feedVO;
  public SocialVO  socialVo;
  public UserVO    userVO;
  public String    uniqueId;
  public boolean   isAd = false;
  public CircleAD  mCircleAD;

  public FeedMainVO() {
  }

  @Override
  public String toString() {
    // Prints isAd in quotes and leaves out mCircleAD.
    return "FeedMainVO{"
        + "circleId='"
        + circleId
        + '\''
        + ", circleName='"
        + circleName
        + '\''
        + ", isAd='"
        + isAd
        + '\''
        + ", feedVO="
        + feedVO
        + ", socialVo="
        + socialVo
        + ", userVO="
        + userVO
        + ", uniqueId='"
        + uniqueId
        + '\''
        + '}';
  }

  @Override
  public int hashCode() {
    // Folds the four fields that equals compares using the multiplier 31, with null counted as 0;
    // four null fields give 0.
    int result = hashOf(circleId);
    result = 31 * result + hashOf(circleName);
    result = 31 * result + hashOf(feedVO);
    result = 31 * result + hashOf(userVO);
    return result;
  }

  private static int hashOf(Object a) {
    return a == null ? 0 : a.hashCode();
  }

  private static boolean eq(Object a, Object b) {
    // Null-safe equality: null matches only null, and otherwise the first object's equals decides.
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public boolean equals(Object o) {
    boolean flag = false;
    if (o != null && o instanceof FeedMainVO) {
      // A null compared field matches only a null field; an exception inside the try leaves the
      // result false.
      try {
        FeedMainVO that = (FeedMainVO) o;
        flag =
            eq(this.circleId, that.circleId)
                && eq(this.circleName, that.circleName)
                && eq(this.feedVO, that.feedVO)
                && eq(this.userVO, that.userVO);
      } catch (Exception e) {
      }
    }
    return flag;
  }
}
