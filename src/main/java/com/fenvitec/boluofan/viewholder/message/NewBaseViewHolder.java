/*
 * Base class for the message-list holders; it binds the annotated view fields and tags the item
 * view with its holder.
 */
package com.fenvitec.boluofan.viewholder.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class NewBaseViewHolder extends RecyclerView.ViewHolder {
    public NewBaseViewHolder(View itemView) {
        super(itemView);
        // This runs during a subclass's super() call. Subclass field initializers run afterwards,
        // so any initializer would overwrite a view bound here.
        ButterKnife.inject(this, itemView);
        // Lets code that holds only the row View get the holder back with getTag().
        itemView.setTag(this);
    }
}
