/*
 * Connects the ten view fields of the information comment row holder to the row's child views by
 * id, and clears them again. inject looks up each id with findRequiredView on the source and casts
 * it with castView to the field's declared type. The quoted field name is the description the
 * finder reports on failure. reset sets the same ten fields to null.
 */
package com.fenvitec.boluofan.newadapter.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.CircleImageView;

/**
 * Bound to InformationCommentListAdapter.ViewHolder or a subclass, because each field is assigned
 * directly through target.
 */
public class InformationCommentListAdapter$ViewHolder$$ViewInjector<T extends InformationCommentListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

        @Override
        public void inject(final ButterKnife.Finder finder, final T target, Object source) {

            View view;

            view = (View) finder.findRequiredView(source,R.id.iv_userface,"field 'ivUserface'");
            target.ivUserface = (CircleImageView)finder.castView(view,R.id.iv_userface,"field 'ivUserface'");

            view = (View) finder.findRequiredView(source,R.id.tv_name,"field 'tvName'");
            target.tvName = (TextView)finder.castView(view,R.id.tv_name,"field 'tvName'");

            view = (View) finder.findRequiredView(source,R.id.iv_authorSex,"field 'ivAuthorSex'");
            target.ivAuthorSex = (ImageView)finder.castView(view,R.id.iv_authorSex,"field 'ivAuthorSex'");

            view = (View) finder.findRequiredView(source,R.id.tv_number,"field 'tvNumber'");
            target.tvNumber = (TextView)finder.castView(view,R.id.tv_number,"field 'tvNumber'");

            view = (View) finder.findRequiredView(source,R.id.tv_time,"field 'tvTime'");
            target.tvTime = (TextView)finder.castView(view,R.id.tv_time,"field 'tvTime'");

            view = (View) finder.findRequiredView(source,R.id.tv_replay,"field 'tvReplay'");
            target.tvReplay = (TextView)finder.castView(view,R.id.tv_replay,"field 'tvReplay'");

            view = (View) finder.findRequiredView(source,R.id.tv_content,"field 'tvContent'");
            target.tvContent = (TextView)finder.castView(view,R.id.tv_content,"field 'tvContent'");

            // rlNoblack and rlBlack are the two alternative row bodies that the adapter shows one
            // at a time, so both must exist in the layout.
            view = (View) finder.findRequiredView(source,R.id.rl_noblack,"field 'rlNoblack'");
            target.rlNoblack = (RelativeLayout)finder.castView(view,R.id.rl_noblack,"field 'rlNoblack'");

            view = (View) finder.findRequiredView(source,R.id.tv_black,"field 'tvBlack'");
            target.tvBlack = (TextView)finder.castView(view,R.id.tv_black,"field 'tvBlack'");

            view = (View) finder.findRequiredView(source,R.id.rl_black,"field 'rlBlack'");
            target.rlBlack = (RelativeLayout) finder.castView(view,R.id.rl_black,"field 'rlBlack'");
        }

        /**
         * Mirrors inject field for field; a field bound above but not cleared here would keep its
         * view reachable after reset.
         */
        @Override
        public void reset(T target) {

            target.ivUserface = null;
            target.tvName = null;
            target.ivAuthorSex = null;
            target.tvNumber = null;
            target.tvTime = null;
            target.tvReplay = null;
            target.tvContent = null;
            target.rlNoblack = null;
            target.tvBlack = null;
            target.rlBlack = null;
        }
    }
