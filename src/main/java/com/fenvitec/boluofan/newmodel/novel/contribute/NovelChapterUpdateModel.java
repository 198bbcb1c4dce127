/*
 * Labels the BooleanModel value from getData as a chapter update result.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

public class NovelChapterUpdateModel extends BooleanModel {

    @Override
    public String toString() {
        return "NovelChapterUpdateModel--data-->" + getData();
    }
}
