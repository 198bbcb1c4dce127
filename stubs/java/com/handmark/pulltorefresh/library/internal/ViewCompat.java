/* Small replacement of the Android-PullToRefresh library (only an apklib on Maven Central): only the members this app calls. */
package com.handmark.pulltorefresh.library.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
