/*
 * Labels the BooleanModel value from getData as a novel delete result.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

public class NovelDeleteModel extends BooleanModel {

    @Override
    public String toString() {
        return "NovelDeleteModel--data-->" + getData();
    }
}
