/*
 * Response carrying a tag's id and name with its list of Novel; it has no toString override.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.novel.Novel;

import java.util.List;

public class CustomTagNovelModel extends NewBaseModel {

    public List<Novel> datas;
    public String id;
    public String tagName;

}
