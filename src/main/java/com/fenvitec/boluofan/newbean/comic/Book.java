/*
 * Serializable data holder for one comic: author, cover and state text, counts, tags and
 * categories, favorite and selection flags, pricing, the paging and reading position, and its
 * cached chapters. It has no logic of its own; toString passes the whole object to
 * GZUtils.class2String.
 */
package com.fenvitec.boluofan.newbean.comic;

import com.fenvitec.boluofan.newbean.other.CategoryVO;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newbean.other.Tags;
import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 每个漫画的基本信息
 */

public class Book implements Serializable {
    public String  authorName;
    public String  chapterNum;
    public String  coverKey;
    public String  coverVertical;
    public String  coverHorizon;
    public boolean unread;
    public String  updateTo;
    public String  bookId;
    public String  uploader;
    public String  bookName;
    public String  updateTime;
    public String  stateType;
    public String  recommend;
    /**
     * The praise, share and comment counts are strings, so callers must parse them before doing
     * arithmetic; chapterNum is also a string.
     */
    public String  praiseCount;
    public String  shareCount;
    public String  commentCount;
    public boolean autoBuy;   //收藏列表自动购买
    public String  brief; //描述

    public List<Tags>          tags;
    public List<CategoryVO>    categoryVOs;

    /**
     * 这本书是否被收藏
     */
    public  boolean            favorite;

    public boolean            isSelected;

    /**
     * Set to false explicitly, which is the same as the default value for a boolean field.
     */
    public  boolean            isLinearComic = false;

    /**
     * 当前界面应该加载分页index
     */
    public int pageIndex;
    public int              readIndex;

    /**
     * 0 免费
     * 1 金币
     */
    public  int              chargeMode;

    /**
     * 金币价格
     */
    public  int              unitPrice;

    /**
     * 当前漫画的章节信息
     */
    public ArrayList<Chapter> chapters;
  /**
   * 注意 count 不是本人所有章节数, 是该画缓存下来的章节数目
   */
  public int                count;

  /**
   * Text values for the ongoing and finished states; the finished value is the text DONE.
   */
  public static final String STATE_TYPE_DOING  = "DOING";
  public static final String STATE_TYPE_FINISH = "DONE";

  @Override
  public String toString() {
    // Delegates all string building to GZUtils.class2String, given this whole object.
    return GZUtils.class2String(this);
  }
}
