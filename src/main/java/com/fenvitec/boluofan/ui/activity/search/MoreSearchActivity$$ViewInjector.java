/*
 * Binds the search activity's layout views into its fields and clears them again. The parent
 * injector runs first, then each id is looked up through the ButterKnife finder. That lookup
 * fails, naming the quoted field, when a required view is missing from the layout. The found view
 * is then cast to the field's declared type. reset mirrors inject: it calls the parent reset and
 * nulls the same nine fields, so the activity stops holding references to its views.
 */
package com.fenvitec.boluofan.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity$$ViewInjector;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public class MoreSearchActivity$$ViewInjector<T extends MoreSearchActivity> extends BaseActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base activity's injector binds its own fields before the ones declared here.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.search_box_et, "field 'searchBoxEt'");
        // castView fails with the same field description if the view under this id is not an
        // EditText.
        target.searchBoxEt = (EditText) finder.castView(view, R.id.search_box_et, "field 'searchBoxEt'");
        view = (View) finder.findRequiredView(source, R.id.search_cancel_iv, "field 'searchCancelView'");
        // No cast is needed because the field is declared as a plain View, so any view type under
        // this id is accepted.
        target.searchCancelView = view;
        view = (View) finder.findRequiredView(source, R.id.search_hint_tv, "field 'searchHintTv'");
        target.searchHintTv = (TextView) finder.castView(view, R.id.search_hint_tv, "field 'searchHintTv'");
        view = (View) finder.findRequiredView(source, R.id.cancel, "field 'searchCancelTv'");
        target.searchCancelTv = (TextView) finder.castView(view, R.id.cancel, "field 'searchCancelTv'");
        view = (View) finder.findRequiredView(source, R.id.search_bar_center_rl, "field 'searchBarCenterRl'");
        target.searchBarCenterRl = (RelativeLayout) finder.castView(view, R.id.search_bar_center_rl, "field 'searchBarCenterRl'");
        view = (View) finder.findRequiredView(source, R.id.search_result_lv, "field 'searchResultLv'");
        target.searchResultLv = (ListView) finder.castView(view, R.id.search_result_lv, "field 'searchResultLv'");
        view = (View) finder.findRequiredView(source, R.id.feed_set_first, "field 'ivFeedSetFirst'");
        target.ivFeedSetFirst = (ImageView) finder.castView(view, R.id.feed_set_first, "field 'ivFeedSetFirst'");
        view = (View) finder.findRequiredView(source, R.id.result_progress_layout, "field 'resultProgressLayout'");
        // The progress layout must be bound for the activity's progress, main, no-data and error
        // state switches to have any effect; those helpers skip the call when this field is null.
        target.resultProgressLayout = (JoyProgressFramelayout) finder.castView(view, R.id.result_progress_layout, "field 'resultProgressLayout'");
        view = (View) finder.findRequiredView(source, R.id.nodata_layout_tv, "field 'noDataHintTv'");
        target.noDataHintTv = (TextView) finder.castView(view, R.id.nodata_layout_tv, "field 'noDataHintTv'");
    }

    @Override public void reset(T target) {
        // Parent fields are released first, then this class's fields, in the same order they were
        // bound.
        super.reset(target);

        target.searchBoxEt = null;
        target.searchCancelView = null;
        target.searchHintTv = null;
        target.searchCancelTv = null;
        target.searchBarCenterRl = null;
        target.searchResultLv = null;
        target.ivFeedSetFirst = null;
        target.resultProgressLayout = null;
        target.noDataHintTv = null;
    }
}
