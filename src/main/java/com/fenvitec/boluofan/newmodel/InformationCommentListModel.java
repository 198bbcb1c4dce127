/*
 * Response carrying a list of Comment in datas, with no count field.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.Comment;

import java.util.List;

public class InformationCommentListModel extends NewBaseModel {

    public List<Comment> datas;

}
