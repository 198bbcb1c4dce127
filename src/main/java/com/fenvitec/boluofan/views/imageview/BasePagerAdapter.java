/*
 * Holds the context and the address list for subclasses and answers the page count, which is the
 * list size or 0 for a null list, and the view test.
 */
package com.fenvitec.boluofan.views.imageview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Pager over a list of image addresses (mResources); subclasses create the page views.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected final List<String> mResources;
    protected final Context mContext;

    public BasePagerAdapter(Context context, List<String> resources) {
        mContext = context;
        mResources = resources;
    }

    @Override
    public int getCount() {
        return mResources == null ? 0 : mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, so a subclass's instantiateItem must return the same view it adds
        // to the container.
        return view == object;
    }
}
