package com.fenvitec.boluofan.newadapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.views.BorderImageView;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.List;

/**
 * Shows at most two special search results, each with a cover, title and description, and opens
 * SpecialActivity on tap. It works the same way as SimpleNovelAdapter. The list and the
 * image-loading NetWorkHelper come from the caller, and resetData replaces the list and redraws.
 */
public class SimpleSpecialAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private Context mContext;
  private List<Special> Specials;
  private NetWorkHelper netWorkHelper;

  public SimpleSpecialAdapter(Context context, List<Special> Specials, NetWorkHelper netWorkHelper) {
    inflater = LayoutInflater.from(context);
    mContext = context;
    this.Specials = Specials;
    this.netWorkHelper = netWorkHelper;
  }

  /**
   * Caps the row count at two. A null list gives 0, one item gives 1, and three or more give 2, so
   * only the first two specials are ever bound.
   */
  @Override public int getCount() {
    if (Specials == null) {
      return 0;
    }
    if (Specials.size() < 2) {
      return Specials.size();
    }
    return 2;
  }

  @Override public Special getItem(int position) {
    return Specials.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      // The row is inflated with a null parent, so the root element's layout_ attributes from
      // item_special are not applied to it.
      convertView = inflater.inflate(R.layout.item_special, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final Special value = getItem(position);
    if (value != null) {
      // The cover URL is the configured image host followed by the special's coverKey, with a size
      // taken from 121 dp.
      String url =
          QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey,
                  DisplayUtil.dip2px(121));
      netWorkHelper.display(url, viewHolder.specialCoverBiv);
      viewHolder.specialTitleTv.setText(value.title);
      viewHolder.specialDescTv.setText(value.specialDesc);
      // Each binding replaces the listener on a recycled row. Both the id and the title are sent,
      // so the opened screen receives the special's name along with its id.
      convertView.setOnClickListener(new OnDelayedClickListener(1000) {
        @Override public void onDelayClick(View v) {
          Intent intent = new Intent(mContext, SpecialActivity.class);
          intent.putExtra("special_id", value.id);
          intent.putExtra("special_name", value.title);
          mContext.startActivity(intent);
        }
      });
    }
    return convertView;
  }

  /**
   * Stores the given list itself and redraws. A null list leaves the view empty through getCount.
   */
  public void resetData(List<Special> Specials) {
    this.Specials = Specials;
    notifyDataSetChanged();
  }

  static class ViewHolder {

    @InjectView(R.id.special_cover_biv) BorderImageView specialCoverBiv;
    @InjectView(R.id.special_title_tv) TextView specialTitleTv;
    @InjectView(R.id.special_desc_tv) TextView specialDescTv;

    ViewHolder(View view) {
      // Looks up the cover, title and description views in the row through
      // SimpleSpecialAdapter$ViewHolder$$ViewInjector.
      ButterKnife.inject(this, view);
    }
  }
}
