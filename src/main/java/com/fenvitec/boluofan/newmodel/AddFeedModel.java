/*
 * Response type that adds no fields to NewBaseModel's code, message and userId.
 */
package com.fenvitec.boluofan.newmodel;

public class AddFeedModel extends NewBaseModel {
}
