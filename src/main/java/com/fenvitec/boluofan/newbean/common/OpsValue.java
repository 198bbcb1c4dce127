/*
 * Serializable summary of one operations item, all strings: cover key, id, title, author, the
 * update marker and recommendation text. toString quotes each field and prints null as 'null'.
 */
package com.fenvitec.boluofan.newbean.common;

import java.io.Serializable;

public class OpsValue implements Serializable {
  public String coverKey;
  public String opsId;
  public String title;
  public String authorName;
  public String updateTo;  //是否连载中或是完本的标记
  public String recommend; //推荐评语

  @Override
  public String toString() {
    return "OpsValue{"
        + "coverKey='"
        + coverKey
        + '\''
        + ", opsId='"
        + opsId
        + '\''
        + ", title='"
        + title
        + '\''
        + ", authorName='"
        + authorName
        + '\''
        + ", updateTo='"
        + updateTo
        + '\''
        + ", recommend='"
        + recommend
        + '\''
        + '}';
  }
}
