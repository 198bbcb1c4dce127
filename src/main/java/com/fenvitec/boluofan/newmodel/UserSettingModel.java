package com.fenvitec.boluofan.newmodel;

import java.io.Serializable;

/**
 * 用户设置相关
 * 	返回 请使用 NewBaseModel
 *
 */
public class UserSettingModel extends NewBaseModel implements Serializable{
}
