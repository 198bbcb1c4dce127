/*
 * Binds the four view fields of an ItemBlacklistViewHolder from the row view and clears them on
 * reset. Each id is required, so a missing view or one of the wrong type makes inject throw with
 * an error naming the quoted field.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class ItemBlacklistViewHolder$$ViewInjector<T extends ItemBlacklistViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_blacklist_usericon, "field 'userIconIv'");
        target.userIconIv = finder.castView(view, R.id.item_blacklist_usericon, "field 'userIconIv'");
        view = finder.findRequiredView(source, R.id.author_identify_iv, "field 'boluofanIcon'");
        target.boluofanIcon = finder.castView(view, R.id.author_identify_iv, "field 'boluofanIcon'");
        view = finder.findRequiredView(source, R.id.item_blacklist_username, "field 'usernameTv'");
        target.usernameTv = finder.castView(view, R.id.item_blacklist_username, "field 'usernameTv'");
        // Only the view reference is bound here. inject sets no click listener, so callers must
        // attach any action to removeFromBlackListTv themselves.
        view = finder.findRequiredView(source, R.id.item_blacklist_remove_tv, "field 'removeFromBlackListTv'");
        target.removeFromBlackListTv = finder.castView(view, R.id.item_blacklist_remove_tv, "field 'removeFromBlackListTv'");
    }

    @Override
    public void reset(T target) {
        // Nulls the same four fields that inject sets.
        target.userIconIv = null;
        target.boluofanIcon = null;
        target.usernameTv = null;
        target.removeFromBlackListTv = null;
    }
}
