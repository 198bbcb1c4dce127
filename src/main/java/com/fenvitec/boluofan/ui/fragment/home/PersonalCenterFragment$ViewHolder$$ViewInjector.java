package com.fenvitec.boluofan.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.views.MainBorderImageView;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;

public class PersonalCenterFragment$ViewHolder$$ViewInjector<T extends PersonalCenterFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'coverIv'");
    target.coverIv = finder.castView(view, R.id.cover_iv, "field 'coverIv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.update_icon, "field 'updateIcon'");
    target.updateIcon = finder.castView(view, R.id.update_icon, "field 'updateIcon'");
    view = finder.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout'");
    target.rippleLayout = finder.castView(view, R.id.ripple_layout, "field 'rippleLayout'");
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parent_layout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.my_collect_novel_desc_tv, "field 'novelDescTv'");
    target.novelDescTv = finder.castView(view, R.id.my_collect_novel_desc_tv, "field 'novelDescTv'");
  }

  @Override public void reset(T target) {
    target.coverIv = null;
    target.titleTv = null;
    target.updateIcon = null;
    target.rippleLayout = null;
    target.parentLayout = null;
    target.novelDescTv = null;
  }
}
