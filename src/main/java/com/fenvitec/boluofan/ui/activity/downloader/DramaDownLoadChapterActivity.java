/*
 * Screen for a drama's downloaded chapters that supplies activity_downloadchapter as its layout,
 * whose views ButterKnife binds into the annotated fields. When paused, it ends its Umeng page and
 * session tracking. When destroyed, it unregisters from the default EventBus before the base
 * teardown. Its click handler and initView have empty bodies.
 */
package com.fenvitec.boluofan.ui.activity.downloader;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.newadapter.downloader.DownloadChapterAdapter;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 下载的分集章节
 */
public class DramaDownLoadChapterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fully qualified name of this activity class, kept as a public string constant.
     */
    public static final String ACTIVITY_THIS = "com.fenvitec.boluofan.ui.activity.downloader.DramaDownLoadChapterActivity";
    @InjectView(R.id.browse_comic_detail_rp)
    MaterialRippleLayout browseComicDetailRapple;
    @InjectView(R.id.add_new_chapter_rp)
    MaterialRippleLayout addNewChapterRapple;
    @InjectView(R.id.listView)
    ListView listView;

    @InjectView(R.id.download_status_rp)
    MaterialRippleLayout downloadStatusRapple;
    @InjectView(R.id.download_status_framelayout)
    FrameLayout downloadStatusFrameLayout;
    @InjectView(R.id.download_status_tv)
    TextView downLoadStatusTextView;
    @InjectView(R.id.edit_tv)
    TextView editTextView;
    @InjectView(R.id.download_all_selected_framelayout)
    FrameLayout selectedFramelayout;
    @InjectView(R.id.download_framelayout)
    FrameLayout downloadFrameLayout;

    @InjectView(R.id.download_all_selected)
    TextView selected;
    @InjectView(R.id.download)
    TextView download;
    @InjectView(R.id.title)
    TextView titleTv;
    @InjectView(R.id.ll_edit_delete)
    LinearLayout llEditDelete;
    @InjectView(R.id.nodata_layout)
    LinearLayout nodata;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.browse_comic_detail)
    TextView browseComicDetailTv;
    @InjectView(R.id.top_split_line)
    View topSplitLine;

    @InjectView(R.id.add_new_chapter)
    TextView addNewChapterTv;
    @InjectView(R.id.download_bottom_ll)
    RelativeLayout bottomAll;

    /**
     * Simple class name, used as the Umeng page name in onPause.
     */
    private static  final String TAG=DramaDownLoadChapterActivity.class.getSimpleName();
    private String bookId;
    DownLoadModelInfo bookModel;

    private boolean isEditFlag = false;
    private DownloadChapterAdapter mAdapter;

    public static final int DOWNLOAD_SIZE_DEFAULT = 0;
    public static final int CHAPTER_SIZE_DEFAULT = 1;

    public static final int GO_TO_SELECT_CHAPTERS = 1002;

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getContentView() {
        return R.layout.activity_downloadchapter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy drops this activity from the default EventBus
        // before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng page named by TAG, then pauses the session.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
