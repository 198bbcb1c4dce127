/*
 * Adds no fields, so its content is only what NewBaseModel carries.
 */
package com.fenvitec.boluofan.newmodel;

public class UserHistoryUploadModel extends NewBaseModel{
}
