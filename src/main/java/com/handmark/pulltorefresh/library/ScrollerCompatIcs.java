package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

/**
 * Scroller.getCurrVelocity exists only from API 14, so callers must check the version.
 */
class ScrollerCompatIcs {
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public static float getCurrVelocity(Scroller scroller) {
		return scroller.getCurrVelocity();
	}
}
