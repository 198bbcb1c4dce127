/*
 * Serializable description of one contributed novel: identity, author and uploader, butcher level,
 * categories, tags, recommendation and brief texts, timestamps, serial and publish states, cover
 * key, reason and chapter count. Every field is private and reached through a plain getter and
 * setter pair. The public constants hold state strings, a tag limit and result codes for callers
 * to use.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.List;

public class NovelInfoBean implements Serializable {
    public final static String PUBLISH_STATE_NOT_AUDITED = "NOT_AUDITED";
    public final static String PUBLISH_STATE_AUDITING = "AUDITED";
    /**
     * Serial-state strings for stateType: "DONE" for finished and "DOING" for ongoing.
     */
    public final static String STATE_TYPE_FINISH = "DONE";
    public final static String STATE_TYPE_DOING = "DOING";
    /**
     * Upper bound of 5 tags; setTags does not enforce it, so a list of 6 tags is stored as given.
     */
    public final static int MAX_TAG_NUMBER = 5;

    /**
     * Three distinct int codes, 100 to 102, one each for category, brief and tag.
     */
    public final static int RESULT_CODE_CATEGORY = 100;
    public final static int RESULT_CODE_BRIEF = 101;
    public final static int RESULT_CODE_TAG = 102;

    private String novelId;
    private String novelName;
    private String uploader;
    /**
     * Nested bean, null until setButcherLevel is called; when it is built without arguments, its
     * own level defaults to -1.
     */
    private ButcherLevelBean butcherLevel;
    private String authorName;

    private List<NovelCategoryBean> categories;
    private String recommend;
    private String brief;

    private List<NovelTagBean> tags;
    /**
     * Times are kept as the strings given, with no parsing and no ordering check between
     * createTime and updateTime.
     */
    private String createTime;
    private String updateTime;
    private String stateType;
    private String publishStatus;

    private String coverKey;
    private String reason;
    /**
     * Stays 0 until setChapterNum is called.
     */
    private int chapterNum;

    public String getCoverKey() {
        return coverKey;
    }

    public void setCoverKey(String coverKey) {
        this.coverKey = coverKey;
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public String getUploader() {
        return uploader;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public ButcherLevelBean getButcherLevel() {
        return butcherLevel;
    }

    public void setButcherLevel(ButcherLevelBean butcherLevel) {
        this.butcherLevel = butcherLevel;
    }

    public List<NovelCategoryBean> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getCategories; setTags stores its list the same way.
     */
    public void setCategories(List<NovelCategoryBean> categories) {
        this.categories = categories;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public List<NovelTagBean> getTags() {
        return tags;
    }

    public void setTags(List<NovelTagBean> tags) {
        this.tags = tags;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStateType() {
        return stateType;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // Delegates to GZUtils.class2String for the whole object instead of a hand-written field
        // list.
        return GZUtils.class2String(this);
    }


}
