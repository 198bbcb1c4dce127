/*
 * Serializable holder for a recently updated item: mostly string fields plus a category list. It
 * defines no methods, so equality is identity and toString is Object's default.
 */
package com.fenvitec.boluofan.newbean.comic;

import com.fenvitec.boluofan.newbean.other.CategoryVO;

import java.io.Serializable;
import java.util.List;

public class LastUpdatedBean implements Serializable {
  public String opsId;
  public String coverKey;
  public String title;
  public String authorName;
  public String uploader;
  public String chapterNum;
  public String updateTo;
  public String priority;
  public String recommend;
  public String createTime;
  public String module;
  public String publishStatus;
  public String opsType;
  public String stateType;
  public List<CategoryVO> categoryVOs;

}
