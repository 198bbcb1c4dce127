/*
 * Holds one feed post returned by a search as public fields read and written directly. It carries
 * the post's text, author display data, owning circle, publish status, attached images, and praise
 * and comment tallies.
 */
package com.fenvitec.boluofan.newbean.search;

import com.fenvitec.boluofan.newbean.feed.ImageInfo;

import java.io.Serializable;
import java.util.List;

//搜索动态相关，得到单条动态
public class SearchFeedVO implements Serializable {


    public String feedId;

    public String content;

    public String createTime;

    public String updateTime;

    public String nickName;

    public String profileUrl;

    public String sex;

    public String circleId;

    public String circleName;

    public String publishStatus;

    /**
     * Images attached to the post; null until something sets it, and toString then prints null.
     */
    public List<ImageInfo> imageInfos;

    /**
     * A second pair of time strings kept alongside createTime and updateTime; toString prints both
     * pairs.
     */
    public String createTimeV16;

    public String updateTimeV16;

    public int praiseCount;

    public int commentCount;

    @Override
    public String toString() {
        // The two int counters are wrapped in quotes as well, so a post with 3 praises prints
        // praiseCount='3'.
        return "SearchFeedVO{" +
                "feedId='" + feedId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", circleId='" + circleId + '\'' +
                ", circleName='" + circleName + '\'' +
                ", publishStatus='" + publishStatus + '\'' +
                ", imageInfos=" + imageInfos +
                ", createTimeV16='" + createTimeV16 + '\'' +
                ", updateTimeV16='" + updateTimeV16 + '\'' +
                ", praiseCount='" + praiseCount + '\'' +
                ", commentCount='" + commentCount + '\'' +
                '}';
    }
}
