/*
 * Carries a list of Special items on top of NewBaseModel.
 */
package com.fenvitec.boluofan.newmodel;

import com.fenvitec.boluofan.newbean.special.Special;

import java.util.ArrayList;
import java.util.List;

public class SpecialListModel extends NewBaseModel{
    /**
     * Starts as an empty ArrayList, so callers can iterate it without a null check unless it is
     * reassigned.
     */
    public List<Special> datas=new ArrayList<Special>();

    @Override
    public String toString() {
        return "SpecialListModel{" +
                "datas=" + datas +
                '}';
    }
}
