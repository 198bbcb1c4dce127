/*
 * Plain bean holding a list of MainNovelAndComic behind a getter and setter. It does not extend
 * NewBaseModel, so it has no code or message.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;

import java.io.Serializable;
import java.util.List;

public class MoreRecommendBean implements Serializable{

    public List<MainNovelAndComic> getOpsBanners() {
        return OpsBanners;
    }

    public void setOpsBanners(List<MainNovelAndComic> opsBanners) {
        OpsBanners = opsBanners;
    }

    private List<MainNovelAndComic> OpsBanners;

}
