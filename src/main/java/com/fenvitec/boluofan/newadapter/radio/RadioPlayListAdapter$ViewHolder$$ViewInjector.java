/*
 * Binds the five row views of the play-list ViewHolder from the item layout by resource id.
 * ButterKnife.inject uses this binding when a holder is built. inject finds each view as a
 * required view and casts it to its field type. The string passed with each lookup names the field
 * in any error. reset sets all five fields back to null.
 */
package com.fenvitec.boluofan.newadapter.radio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvitec.boluofan.R;

public class RadioPlayListAdapter$ViewHolder$$ViewInjector<T extends RadioPlayListAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails if the id is absent from the layout, so every listed id must exist in
    // radio_play_list_item.
    View view = (View)finder.findRequiredView(source, R.id.iv_player, "field 'playerIv'");
    target.playerIv = ((ImageView)finder.castView(view, R.id.iv_player, "field 'playerIv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_radio_name, "field 'radioNameTv'");
    target.radioNameTv = ((TextView)finder.castView(view, R.id.tv_radio_name, "field 'radioNameTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_chapter_num, "field 'chapterNumTv'");
    target.chapterNumTv = ((TextView)finder.castView(view, R.id.tv_chapter_num, "field 'chapterNumTv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_chapter_name, "field 'chapterNameTv'");
    target.chapterNameTv = ((TextView)finder.castView(view, R.id.tv_chapter_name, "field 'chapterNameTv'"));
    view = (View)finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = ((ViewGroup)finder.castView(view, R.id.layout_root, "field 'layoutRoot'"));
  }

  @Override
  public void reset(T target)
  {
    // Clearing the fields drops the holder's references to the row's views.
    target.playerIv = null;
    target.radioNameTv = null;
    target.chapterNumTv = null;
    target.chapterNameTv = null;
    target.layoutRoot = null;
  }
}
