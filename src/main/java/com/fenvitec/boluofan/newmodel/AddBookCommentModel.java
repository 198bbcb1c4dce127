/*
 * Declares nothing beyond NewBaseModel, so it carries exactly the base model's fields.
 */
package com.fenvitec.boluofan.newmodel;

public class AddBookCommentModel extends NewBaseModel {
}
