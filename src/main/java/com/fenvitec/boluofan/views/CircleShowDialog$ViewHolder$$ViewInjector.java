/*
 * Binds the three widgets of a circle row holder and releases them again. inject finds each view
 * by resource id in the source, casts it to the field's widget type and stores it on the target.
 * reset nulls the same three fields so the holder no longer refers to the views.
 */
package com.fenvitec.boluofan.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class CircleShowDialog$ViewHolder$$ViewInjector<T extends CircleShowDialog.ViewHolder> implements ButterKnife.Injector<T> {

    @SuppressWarnings("UnusedDeclaration")
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id raises an error that quotes the field name
        // instead of storing null.
        view = finder.findRequiredView(source, R.id.circle_cover, "field 'circleCover'");
        target.circleCover = finder.<ImageView>castView(view, R.id.circle_cover, "field 'circleCover'");
        view = finder.findRequiredView(source, R.id.circle_name, "field 'circleName'");
        target.circleName = finder.<TextView>castView(view, R.id.circle_name, "field 'circleName'");
        view = finder.findRequiredView(source, R.id.tv_feed_count, "field 'tvFeedCount'");
        target.tvFeedCount = finder.<TextView>castView(view, R.id.tv_feed_count, "field 'tvFeedCount'");
    }

    @SuppressWarnings("UnusedDeclaration")
    public void reset(T target) {
        target.circleCover = null;
        target.circleName = null;
        target.tvFeedCount = null;
    }
}
