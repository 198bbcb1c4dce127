/*
 * Shows a chapter list for novel reading and keeps one chapter marked as selected, in sync with
 * the main reading page through EventBus. The chapter list and starting position come from the
 * fragment arguments. Tapping a row posts MainChapterPositionEvent, and a MenuChapterPositionEvent
 * from the reading page moves the mark here. The selection lives in each Chapter's isSelected flag
 * together with currentPosition, and both update paths clear the old flag before setting the new
 * one.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.event.NovelEvent;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NovelMenuFragment extends BaseFragment {
    private static final String TAG = NovelMenuFragment.class.getSimpleName();
    @InjectView(R.id.comic_listview)
    ListView mListview;
    private NovelMenuAdapter novelMenuAdapter;
    ArrayList<Chapter> chapterArrayList;
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_novel_read_menu;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        novelMenuAdapter = new NovelMenuAdapter();
        mListview.setAdapter(novelMenuAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //通知主阅读页切换章节
                EventBus.getDefault().post(new NovelEvent.MainChapterPositionEvent(position));
                //菜单刷新时，会刷新当前的选择
                if (currentPosition != position) {
                    // Clears the old flag before moving currentPosition, then sets the new one.
                    // For example, tapping row 3 while row 1 is current leaves only row 3 flagged.
                    chapterArrayList.get(currentPosition).isSelected = false;
                    currentPosition = position;
                    chapterArrayList.get(currentPosition).isSelected = true;
                    novelMenuAdapter.notifyDataSetChanged();
                }
            }
        });

        // Arguments carry the chapter list under CHAPTER_LIST and the start position under
        // CHAPTER_POSITION, which defaults to 0.
        if (getArguments() != null) {
            chapterArrayList = (ArrayList<Chapter>) getArguments().getSerializable("CHAPTER_LIST");
            currentPosition = getArguments().getInt("CHAPTER_POSITION", 0);
            if (chapterArrayList != null) {
                // Flags the starting chapter before handing the list to the adapter, so the first
                // draw already highlights it.
                chapterArrayList.get(currentPosition).isSelected = true;
                novelMenuAdapter.setCount(chapterArrayList);
            }
            // Moves the list to the starting chapter.
            mListview.smoothScrollToPosition(currentPosition);
        }

    }

    /**
     * 主阅读页发送菜单选择位置 来更新
     *
     * @param menuChapterPositionEvent 选中章节位置
     */
    public void onEvent(NovelEvent.MenuChapterPositionEvent menuChapterPositionEvent) {
        //菜单刷新时，会刷新当前的选择
        if (currentPosition != menuChapterPositionEvent.position) {
            // Same update as a tap, but driven by the reading page; an event for the position that
            // is already current changes nothing.
            chapterArrayList.get(currentPosition).isSelected = false;
            currentPosition = menuChapterPositionEvent.position;
            chapterArrayList.get(currentPosition).isSelected = true;
            novelMenuAdapter.notifyDataSetChanged();
        }
    }

    public static NovelMenuFragment newInstance(Bundle bundle) {
        NovelMenuFragment menuFragment = new NovelMenuFragment();
        // Arguments are set only when a bundle is given.
        if (bundle != null) {
            menuFragment.setArguments(bundle);
        }
        return menuFragment;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are paired with onPause and onResume under the class's simple
        // name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    /**
     * Rows reuse convertView when one is offered. The name comes from the adapter's own list,
     * while the highlight comes from chapterArrayList, and both are read by the same position.
     */
    public class NovelMenuAdapter extends BaseAdapter<Chapter> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_novel_menu, parent, false);
            }
            TextView contentTv = (TextView) convertView.findViewById(R.id.view_chapter_tv);
            contentTv.setText(StringUtils.formatNull(list.get(position).chapterName));
            // Selected chapters get colour text_FFA849 and others get text_5A. Both branches set a
            // colour because a reused row may still carry the other one.
            if (chapterArrayList.get(position).isSelected) {
                contentTv.setTextColor(getResources().getColor(R.color.text_FFA849));
            } else {
                contentTv.setTextColor(getResources().getColor(R.color.text_5A));
            }
            return convertView;
        }
    }


}
