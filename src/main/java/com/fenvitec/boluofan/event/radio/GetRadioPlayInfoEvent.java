/*
 * Wraps a single RadioPlayInfoBean reference, which is set by the constructor or the setter and
 * returned unchanged by the getter. With the no-arg constructor the bean stays null until
 * setRadioPlayInfoBean is called.
 */
package com.fenvitec.boluofan.event.radio;

import com.fenvitec.boluofan.newbean.radio.RadioPlayInfoBean;

public class GetRadioPlayInfoEvent {
    private RadioPlayInfoBean mRadioPlayInfoBean;

    public GetRadioPlayInfoEvent() {
    }

    public GetRadioPlayInfoEvent(RadioPlayInfoBean radioPlayInfoBean) {
        mRadioPlayInfoBean = radioPlayInfoBean;
    }

    public RadioPlayInfoBean getRadioPlayInfoBean() {
        return mRadioPlayInfoBean;
    }

    public void setRadioPlayInfoBean(RadioPlayInfoBean radioPlayInfoBean) {
        mRadioPlayInfoBean = radioPlayInfoBean;
    }
}
