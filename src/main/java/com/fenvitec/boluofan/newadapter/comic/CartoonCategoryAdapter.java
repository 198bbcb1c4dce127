/*
 * Builds each grid cell as a bare TextView in code rather than inflating itemLayout, and reuses
 * the recycled view when the list passes one back. Each bind also sets a click listener that
 * starts ComicCategoryDetailActivity with the category's id and name as extras.
 */
package com.fenvitec.boluofan.newadapter.comic;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newbean.other.Category;
import com.fenvitec.boluofan.ui.activity.comic.ComicCategoryDetailActivity;

/**
 * Grid of comic category names (old category screen). A tap opens that category's comic list.
 */
public class CartoonCategoryAdapter extends BaseAdapter<Category> {

    public CartoonCategoryAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter returns is a TextView it made itself.
        TextView nameTv = (TextView) convertView;
        if (nameTv == null) {
            nameTv = new TextView(mContext);
            // Converts 12dp to pixels and truncates, e.g. density 2.0 gives 24 px and 1.5 gives 18
            // px.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            nameTv.setPadding(padding, padding, padding, padding);
            nameTv.setGravity(Gravity.CENTER);
            // The plain setTextSize(float) takes scaled pixels, so 15 follows the user's font size
            // setting.
            nameTv.setTextSize(15);
        }
        final Category category = listData.get(position);
        setText(nameTv, category.categoryName);
        // The listener is replaced on every bind, so a recycled cell opens the category it now
        // shows, not the one it first showed.
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComicCategoryDetailActivity.class);
                // A receiving screen must read these same key strings.
                intent.putExtra("category_id", category.id);
                intent.putExtra("category_name", category.categoryName);
                mContext.startActivity(intent);
            }
        });
        return nameTv;
    }
}
