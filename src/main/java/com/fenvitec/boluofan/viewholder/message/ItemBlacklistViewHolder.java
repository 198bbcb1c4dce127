/*
 * Holds the views of one blacklist row: the user's round icon, an author-identify image, the
 * username and a remove label.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

public class ItemBlacklistViewHolder extends NewBaseViewHolder {
    @InjectView(R.id.item_blacklist_usericon) public CircleImageView userIconIv;
    @InjectView(R.id.author_identify_iv) public ImageView boluofanIcon;
    @InjectView(R.id.item_blacklist_username) public TextView usernameTv;
    @InjectView(R.id.item_blacklist_remove_tv) public TextView removeFromBlackListTv;

    /**
     * The views are bound inside super(itemView), so they are usable as soon as this constructor
     * returns.
     */
    public ItemBlacklistViewHolder(View itemView) {
        super(itemView);
    }
}
