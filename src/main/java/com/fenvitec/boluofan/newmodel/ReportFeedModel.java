/*
 * Adds no members; all its state and behavior come from NewBaseModel.
 */
package com.fenvitec.boluofan.newmodel;

public class ReportFeedModel extends NewBaseModel {

}
