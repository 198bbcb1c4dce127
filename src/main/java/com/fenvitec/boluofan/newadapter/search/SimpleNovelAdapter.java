/*
 * Shows at most two novel search results, each with its cover, name and author, and opens the
 * novel detail screen on tap. The caller supplies the list and a NetWorkHelper that loads the
 * covers. resetData swaps the list and redraws.
 */
package com.fenvitec.boluofan.newadapter.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.ui.activity.novel.NovelDetailActivity;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.List;

public class SimpleNovelAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private Context mContext;
  private List<Novel> novels;
  private NetWorkHelper netWorkHelper;

  public SimpleNovelAdapter(Context context, List<Novel> novels, NetWorkHelper netWorkHelper) {
    inflater = LayoutInflater.from(context);
    mContext = context;
    this.novels = novels;
    this.netWorkHelper = netWorkHelper;
  }

  /**
   * Caps the row count at two. A null list gives 0, one item gives 1, and five items give 2, so
   * getItem is only asked for the first two entries.
   */
  @Override public int getCount() {
    if (novels == null) {
      return 0;
    }
    if (novels.size() < 2) {
      return novels.size();
    }
    return 2;
  }

  @Override public Novel getItem(int position) {
    return novels.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * The holder is created with a new row and kept as its tag, so recycled rows skip the id
   * lookups.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_novel, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final Novel value = getItem(position);
    if (value != null) {
      // The cover URL is the configured image host followed by the novel's coverKey, with a size
      // taken from 94 dp.
      String url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + value.coverKey,
              DisplayUtil.dip2px(94));
      netWorkHelper.display(url, viewHolder.novelCoverIv);
      viewHolder.novelNameTv.setText(value.novelName);
      // The author string resource is a format string, and authorName fills its placeholder.
      viewHolder.novelAuthorTv.setText(String.format(mContext.getString(R.string.author), value.authorName));

      // Each binding replaces the row's listener, so a recycled row opens the novel it now shows.
      // Only the novel id is passed on.
      convertView.setOnClickListener(new OnDelayedClickListener(1000) {
        @Override public void onDelayClick(View v) {
          Intent intent = new Intent(mContext, NovelDetailActivity.class);
          intent.putExtra("NOVEL_ID", value.novelId);
          mContext.startActivity(intent);
        }
      });
    }
    return convertView;
  }

  /**
   * Stores the given list itself and asks the ListView to redraw. Passing null empties the view
   * through getCount.
   */
  public void resetData(List<Novel> novels) {
    this.novels = novels;
    notifyDataSetChanged();
  }

  static class ViewHolder {

    @InjectView(R.id.novel_cover_iv) ImageView novelCoverIv;
    @InjectView(R.id.novel_name_tv) TextView novelNameTv;
    @InjectView(R.id.novel_author_tv) TextView novelAuthorTv;

    ViewHolder(View view) {
      // Looks up the three annotated views in the row through
      // SimpleNovelAdapter$ViewHolder$$ViewInjector.
      ButterKnife.inject(this, view);
    }
  }
}
