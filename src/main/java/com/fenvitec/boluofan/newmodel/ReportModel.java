/*
 * Response type with no fields beyond NewBaseModel's code, message and userId.
 */
package com.fenvitec.boluofan.newmodel;

public class ReportModel extends NewBaseModel {
    //举报返回内容（code,message）
}
