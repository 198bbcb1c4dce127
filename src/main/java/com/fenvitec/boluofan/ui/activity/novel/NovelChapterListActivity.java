/*
 * Shows a novel's chapter list taken from the intent and opens the reading screen for a tapped
 * chapter. When the caller asks for a download check, it collects downloaded chapters without a
 * newChapterKey. It compares them with the novel detail from the local cache, or from the network
 * when the cache has nothing usable. It then re-downloads either the affected chapters or the
 * whole novel through EventBus events. initData depends on the fields read in initView, and the
 * check depends on the adapter that initData creates.
 */
package com.fenvitec.boluofan.ui.activity.novel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.cachemodel.model.NovelDetailCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.downloadmodel.DownLoadModelInfo;
import com.fenvitec.boluofan.event.DownloadEvent;
import com.fenvitec.boluofan.newadapter.novel.NovelChapterAdapter;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.newmodel.NovelDetailServerModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.JSONHelper;
import com.fenvitec.boluofan.support.listener.download.DownloadUIRefreshCallback;
import com.fenvitec.boluofan.support.utils.NovelUtil;
import com.fenvitec.boluofan.support.utils.StringUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.model.CacheModelUtil;
import com.fenvitec.boluofan.support.utils.model.DownloadModelUtil;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NovelChapterListActivity extends BaseActivity {

    private static final String TAG = NovelChapterListActivity.class.getSimpleName();
    @InjectView(R.id.novel_chapter_lv)
    ListView novelChapterLv;
    /**
     * The list the adapter shows and the reading screen receives; it is replaced by the fetched
     * novel's chapters whenever a re-download is triggered.
     */
    private ArrayList<Chapter> chapterList;
    private NovelChapterAdapter mChapterAdapter;
    /**
     * Only when this is true does initData run the newChapterKey check; the intent default is
     * false.
     */
    private boolean mNeedCheckDownloadData;
    private Novel mNovel;
    private String mNovelName;
    private boolean isDownloadModelNewChapterKeyEmpty = false;
    /**
     * Keyed by position in the downloaded chapter list; holds every downloaded chapter whose
     * newChapterKey is empty.
     */
    private Map<Integer, Chapter> needCheckDownloadedChapters = new HashMap<>();
    /**
     * Positions from the map above where the fetched novel's chapter at the same index has a
     * newChapterKey; the values are the fetched chapters and are sent in the chapter re-download
     * event.
     */
    private Map<Integer, Chapter> needReDownloadedChapters = new HashMap<>();
    private DownloadUIRefreshCallback mDownloadUIRefreshCallback;
    /**
     * Set to true by both re-download paths and never reset in this class.
     */
    public boolean isNeedReloadDownloadList;

    @Override
    public int getContentView() {
        return R.layout.activity_novel_chapter_list;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Uses the intent's novel name if one was already read, otherwise the generic chapter list
        // title.
        mNovelName = TextUtils.isEmpty(mNovelName) ? getString(R.string.text_chapter_list) : mNovelName;
        actionBar.setDisplayHomeAsUpEnabled(true);
        title.setText(mNovelName);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        chapterList = (ArrayList<Chapter>) getIntent().getSerializableExtra("");
        mNovelName = getIntent().getStringExtra("NOVEL_NAME");
        mNovel = (Novel) getIntent().getSerializableExtra("NOVEL");
        mNeedCheckDownloadData = getIntent().getBooleanExtra("IS_NEED_CHECK_DOWNLOAD_DATA", false);
    }

    /**
     * Does nothing for an empty list. Each chapter without a newChapterKey is recorded under its
     * list index. The first chapter's novelId then selects the novel detail. A cached detail that
     * parses and has chapters is checked at once. A missing cache entry, unparseable JSON or an
     * empty chapter list falls back to the network fetch. The lookup runs even when no chapter was
     * recorded, and in that case checkNewChapterkey changes nothing.
     */
    private void checkAndToReadNovel(ArrayList<Chapter> downloadChapters) {
        if (downloadChapters.size() > 0) {
            for (int i = 0; i < downloadChapters.size(); i++) {
                //判断该章节是否有newChapterKey
                if (StringUtil.isEmpty(downloadChapters.get(i).newChapterKey)) {
                    //保存该下载章节
                    needCheckDownloadedChapters.put(i, downloadChapters.get(i));
                }
            }
            //从本地数据库寻找小说详情是否用以比较
            NovelDetailCacheModel novelDetailCacheModel = CacheHelper.getInstance().loadNovelDetailById(downloadChapters.get(0).novelId);
            if (novelDetailCacheModel != null) {
                Novel novel = JSONHelper.getInstance().fromJson(novelDetailCacheModel.getNovelDetail(), Novel.class);
                if (novel != null && novel.chapters != null && novel.chapters.size() > 0) {
                    checkNewChapterkey(novel, downloadChapters.size());
                } else {
                    //得到该小说详情并进行匹配
                    getNovelDetailFromNetAndCheck(downloadChapters);
                }
            } else {
                //得到该小说详情并进行匹配
                getNovelDetailFromNetAndCheck(downloadChapters);
            }
        }
    }

    /**
     * Example: 10 chapters are downloaded and indices 3 and 7 lack a key. The fetched novel also
     * has 10 chapters; its index 3 has a key and index 7 does not. Only index 3 is queued, the
     * list is replaced, and a chapter re-download is posted. If the fetched novel had 12 chapters,
     * the whole novel would be re-downloaded instead. mNovel is filled from the fetched novel only
     * if the intent supplied none.
     */
    private void checkNewChapterkey(Novel novel, int downloadChapterCount) {
        if (novel != null) {
            if (mNovel == null) {
                mNovel = novel;
            }
            if (needCheckDownloadedChapters.size() > 0) {
                //判断两个集合长度是否相等
                if (novel.chapters.size() == downloadChapterCount) {
                    for (Map.Entry<Integer, Chapter> entry : needCheckDownloadedChapters.entrySet()) {
                        int chapterIndex = entry.getKey();
                        if (StringUtil.notEmpty(novel.chapters.get(chapterIndex).newChapterKey)) {
                            needReDownloadedChapters.put(chapterIndex, novel.chapters.get(chapterIndex));
                        }
                    }
                    if (needReDownloadedChapters.size() > 0) {
                        chapterList = (ArrayList<Chapter>) novel.chapters;
                        // The adapter is refreshed with the fetched chapters before the
                        // re-download event is posted.
                        mChapterAdapter.setCount(chapterList);
                        mChapterAdapter.notifyDataSetChanged();
                        reDownloadNovelChapters(novel, needReDownloadedChapters);
                    }
                } else {
                    //直接重载整集
                    chapterList = (ArrayList<Chapter>) novel.chapters;
                    mChapterAdapter.setCount(chapterList);
                    mChapterAdapter.notifyDataSetChanged();
                    reDownloadNovel(novel);
                }
            }
        }
    }

    /**
     * Sends no request when the network is unavailable, so the check ends quietly. On a CODE_OK
     * reply the detail is cached when present and then checked. A null data value reaches
     * checkNewChapterkey, which ignores it. Errors are ignored.
     */
    private void getNovelDetailFromNetAndCheck(final ArrayList<Chapter> downloadChapters) {
        if (NetworkUtils.checkNetState(mContext)) {
            ApiImpl.getInstance().getNovelDetail(downloadChapters.get(0).novelId, ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<NovelDetailServerModel>() {
                @Override
                public boolean onFinish(NewNetworkTask task) {
                    // Reports whether both the context and the task are still present.
                    return mContext != null && task != null;
                }

                @Override
                public void onSuccess(NovelDetailServerModel response) {
                    if (response.code == HttpResponse.CODE_OK) {
                        if (response.data != null) {
                            CacheModelUtil.cacheNovelDetail(response.data);
                        }
                        checkNewChapterkey(response.data, downloadChapters.size());
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, NovelDetailServerModel errorModel) {
                }
            });
        }
    }


    /**
     * Refreshes the stored download model from the fetched novel. It then posts the
     * index-to-chapter map so a subscriber can re-download just those chapters.
     */
    private void reDownloadNovelChapters(Novel novel, Map<Integer, Chapter> downloadedChapters) {
        //更新本地下载数据
        isNeedReloadDownloadList = true;
        DownloadModelUtil.refreshDownloadModel(novel);
        EventBus.getDefault().post(new DownloadEvent.RedownloadNovelChapterEvent(downloadedChapters));
    }

    /**
     * Replaces the download model completely and posts the new model info so the whole novel can
     * be downloaded again.
     */
    private void reDownloadNovel(Novel novel) {
        isNeedReloadDownloadList = true;
        DownLoadModelInfo newDownLoadModelInfo = DownloadModelUtil.clearAndReAddDownloadModel(novel);
        EventBus.getDefault().post(new DownloadEvent.RedownloadNovelEvent(newDownLoadModelInfo));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no chapters the activity closes and no adapter is created.
        if (chapterList == null || chapterList.isEmpty()) {
            finish();
        } else {
            // The adapter must exist before checkAndToReadNovel, because checkNewChapterkey
            // refreshes it.
            mChapterAdapter = new NovelChapterAdapter(getContext());
            novelChapterLv.setAdapter(mChapterAdapter);
            mChapterAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Passes the current chapterList together with the tapped chapter's type and
                    // id, so after a re-download the reader receives the fetched chapters.
                    UIUtils.gotoNovelReadingActivity(getContext(), chapterList, mNovel, mNovelName,
                            NovelUtil.getNovelType(chapterList.get(position)),
                            chapterList.get(position).chapterId, NovelChapterListActivity.this);
                }
            });
            mChapterAdapter.setCount(chapterList);
            if (mNeedCheckDownloadData) {
                checkAndToReadNovel(chapterList);
            }
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        super.setMenuItem(menu);
        getMenuInflater().inflate(R.menu.menu_novel_chapter_list, menu);
        menu.findItem(R.id.action_view_novel_detail).setVisible(true);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        super.onMenuItemClick(item);
        switch (item.getItemId()) {
            case R.id.action_view_novel_detail:
                // The novel id comes from the first chapter in the list, not from mNovel.
                UIUtils.gotoNovelDetailActivity(getContext(), chapterList.get(0).novelId);
                MobclickAgent.onEvent(getContext(), "download_novelDetails");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        // Analytics page tracking uses TAG as the page name and is paired with the calls in
        // onPause.
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

}
