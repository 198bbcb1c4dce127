package com.fenvitec.boluofan.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Battery icon of the comic reader: the battery drawn by BatteryViewQGZ, filled to the level
 * given in percent.
 */
public class BatteryView extends BatteryViewQGZ {

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBattry(int level) {
        setBatteryPercentage(level);
    }
}
