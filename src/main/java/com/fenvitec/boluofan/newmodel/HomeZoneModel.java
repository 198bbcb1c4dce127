/*
 * Response carrying a list of HomeZone in datas, null until set.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.other.HomeZone;

import java.util.List;

public class HomeZoneModel extends NewBaseModel {
    public List<HomeZone> datas;
}
