/*
 * Serializable description of the item a comment points at: title, author, cover key and an id.
 * toString wraps each string field in quotes.
 */
package com.fenvitec.boluofan.newbean.comment;

import java.io.Serializable;

public class CommentType implements Serializable {

  public String authorName;
  public String coverKey;
  public String opsId;
  public String opsType;  //跳转到不同详情时，使用的标识
  public String title;

  @Override
  public String toString() {
    return "CommentType{"
        + "authorName='"
        + authorName
        + '\''
        + ", coverKey='"
        + coverKey
        + '\''
        + ", opsId='"
        + opsId
        + '\''
        + ", opsType='"
        + opsType
        + '\''
        + ", title='"
        + title
        + '\''
        + '}';
  }
}
