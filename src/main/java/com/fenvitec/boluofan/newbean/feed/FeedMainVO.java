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

  /**
   * mCircleAD is left out of the printed form.
   */
  @Override
  public String toString() {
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
    return super.hashCode();
  }

  /**
   * Equal when circleId, circleName, feedVO and userVO all match. socialVo, uniqueId, isAd and
   * mCircleAD are ignored.
   */
  @Override
  public boolean equals(Object o) {
    boolean flag = false;
    if (o != null && o instanceof FeedMainVO) {
      // A null among this object's compared fields throws inside the try and leaves the result
      // false.
      try {
        FeedMainVO that = (FeedMainVO) o;
        flag =
            this.circleId.equals(that.circleId)
                && this.circleName.equals(that.circleName)
                && this.feedVO.equals(that.feedVO)
                && this.userVO.equals(that.userVO);
      } catch (Exception e) {
      }
    }
    return flag;
  }
}
