package com.fenvitec.boluofan.ui.fragment.mybl;

import android.os.Bundle;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public abstract class BaseMyBlFragment extends BaseFragment {

    protected JoyProgressFramelayout mLayoutProgress;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Stays null when the content layout has no layout_progress view. The toMain, toNoData and
        // toError helpers below check for that.
        mLayoutProgress = (JoyProgressFramelayout) getRootView().findViewById(R.id.layout_progress);
    }


    public enum SignSymbol {
        SYMBOL_ADD,
        SYMBOL_SUB,
        SYMBOL_AUTO
    }

    /**
     * Zero is always returned as plain "0" with no sign. Any other number has the chosen sign put
     * in front of it as written, except that a negative number keeps its own single minus for
     * SYMBOL_SUB and SYMBOL_AUTO, e.g. (30, SYMBOL_SUB) gives "-30" and (30, SYMBOL_ADD) gives
     * "+30".
     */
    public String getSignNumber(int number, SignSymbol symbol) {
        String result = "";
        if (number == 0) {
            result += number;
        } else {
            String s = "";
            switch (symbol) {
                case SYMBOL_ADD:
                    s = "+";
                    break;
                case SYMBOL_SUB:
                    s = number > 0 ? "-" : "";
                    break;
                case SYMBOL_AUTO:
                    s = number > 0 ? "+" : "";
                    break;
            }
            result = s + number;
        }
        return result;
    }

    protected void toMain() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toMain();
        }
    }

    protected void toNoData() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toNoData();
        }
    }

    protected void toError() {
        if (mLayoutProgress != null) {
            mLayoutProgress.toError();
        }
    }

}
