/*
 * Binds CustomTagNovelFragment's progress layout and list view by id, casting each view to its
 * field's type, and reset sets both fields back to null.
 */
package com.fenvitec.boluofan.ui.fragment.tag;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class CustomTagNovelFragment$$ViewInjector<T extends CustomTagNovelFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, naming the
        // quoted field in that failure.
        view = (View) finder.findRequiredView(source, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        target.joyProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.joy_progress_layout, "field 'joyProgressLayout'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
    }

    @Override public void reset(T target) {
        target.joyProgressLayout = null;
        target.listView = null;
    }
}
