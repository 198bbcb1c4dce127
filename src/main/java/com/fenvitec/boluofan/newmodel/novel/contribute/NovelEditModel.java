/*
 * Labels the BooleanModel value from getData as a novel edit result.
 */
package com.fenvitec.boluofan.newmodel.novel.contribute;

public class NovelEditModel extends BooleanModel {

    @Override
    public String toString() {
        return "NovelEditModel--data-->" + getData();
    }
}
