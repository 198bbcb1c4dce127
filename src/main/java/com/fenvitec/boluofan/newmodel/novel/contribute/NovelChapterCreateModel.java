/*
 * Labels the BooleanModel value from getData as a chapter create result.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

public class NovelChapterCreateModel extends BooleanModel {

    @Override
    public String toString() {
        return "NovelChapterCreateModel--data-->" + getData();
    }
}
