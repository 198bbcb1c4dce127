package com.fenvitec.boluofan.newmodel;

/**
 * 话题评论  实体类
 */
public class AddFeedCommentModel extends NewBaseModel {
}
