/*
 * Lets the user pick image file paths from the device's albums, up to
 * ConstantValue.PUBLISHPOSTS_COUNTS, and hands them back to the launching screen. initView reads
 * the already chosen paths from the intent and loads the albums. initData then fills the grid with
 * the album at mSelectIndex and marks items whose path is already in selectedList. Grid taps add
 * paths to selectedList or remove them; it is the state every part reads. The folder popup changes
 * mSelectIndex and reloads the grid, and tapping the bottom title returns selectedList as an OK
 * result.
 */
package com.fenvitec.boluofan.ui.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.PhotoAibum;
import com.fenvitec.boluofan.newbean.other.PhotoItem;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.manager.PhotoManager;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片选择
 */
public class PictureListActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = PictureListActivity.class.getSimpleName();

    /**
     * Albums from PhotoManager, read once in initView; mSelectIndex indexes into this list and
     * starts at 0, so the first album is shown first.
     */
    private List<PhotoAibum> photoAibums;
    private int mSelectIndex = 0;

    private TextView bottomTitle;
    private TextView selector;
    private GridView mGridView;
    private PopupWindow pwMyPopWindow;

    private int screenWidth;
    private int screenHeight;
    private DisplayImageOptions defaultOption;
    /**
     * Based on ConstantValue.SystemInfo.SCREENWIDTH at field initialisation, unlike the grid
     * cells, which use screenWidth measured in initView.
     */
    private int folderThumbSize = ConstantValue.SystemInfo.SCREENWIDTH / 3;
    /**
     * Chosen image paths. initView replaces this empty list with the caller's list, and this same
     * list object is put into the result intent.
     */
    private ArrayList<String> selectedList = new ArrayList<String>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // Uses the same "PARAM_PHOTO_LIST" key as the result in onClick, so the caller sends and
        // receives paths under one extra.
        selectedList = getIntent().getStringArrayListExtra(
                "PARAM_PHOTO_LIST");
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // screenWidth sizes the grid cells (one third each) and screenHeight sizes the folder
        // popup (three fifths).
        screenWidth = metric.widthPixels; // 屏幕宽度
        screenHeight = metric.heightPixels;
        PhotoManager photoManager = new PhotoManager(this);
        photoAibums = photoManager.getPhotoAlbum();
        mGridView = (GridView) findViewById(R.id.gridview);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        selector = (TextView) findViewById(R.id.selector);
    }

    @Override
    protected void initActionBar() {

        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);// 向左键
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        title.setText("图片");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        mGridView.setOnItemClickListener(mOnItemClickListener);
        bottomTitle.setOnClickListener(this);
        findViewById(R.id.linear_selector).setOnClickListener(this);
    }

    /**
     * Shows the selected count against the limit; for example, 2 chosen with a limit of 9 reads
     * "完成(2/9)".
     */
    private void resetCounts() {
        bottomTitle.setText(String.format("完成(%s/%s)", selectedList.size(),
                ConstantValue.PUBLISHPOSTS_COUNTS));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        loadData();
    }

    private void loadData() {

        // With no albums the grid gets no adapter and the count label is never set.
        if (photoAibums == null || photoAibums.size() == 0) {
            return;
        }

        // Sorts the album's own list in place, so the newest-first order stays in the PhotoAibum
        // for later loads.
        ArrayList<PhotoItem> list = photoAibums.get(mSelectIndex).bitList;
        Collections.sort(list, new SortByUpdateTime());

        selector.setText(photoAibums.get(mSelectIndex).name);

        // Only sets flags to true. The same PhotoItem objects are reused across album switches, so
        // flags cleared by the grid click handler stay cleared.
        for (int i = 0; i < list.size(); i++) {
            if (selectedList.contains(list.get(i).imageFilePath)) {
                list.get(i).select = true;
            }
        }

        // A new adapter is built on every load, including each album switch from the popup.
        PhotoFolderAdapter myAdapter = new PhotoFolderAdapter(list);
        mGridView.setAdapter(myAdapter);
        resetCounts();

    }

    @Override
    public int getContentView() {
        return R.layout.picture_list_layout;
    }

    /**
     * Kept in each grid cell's tag so the click listener can reach the check mark of the tapped
     * view without rebinding the grid.
     */
    static class ViewHolder {
        ImageView icon;
        View checkBox;
    }

    class PhotoFolderAdapter extends BaseAdapter {

        private ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
        /**
         * Square cell side, one third of the screen width; for example, 1080 px wide gives 360 px
         * cells.
         */
        private int imageWidth = screenWidth / 3;

        public PhotoFolderAdapter(ArrayList<PhotoItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item has id 0; the click handler uses the adapter's getItem(position) instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // Inflates and caches the view lookups only for new cells; recycled cells reuse
                // the holder from their tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getBaseContext()).inflate(
                            R.layout.photoalbum_item, null);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView
                            .findViewById(R.id.photoalbum_item_image);
                    holder.checkBox = convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                PhotoItem info = list.get(position);

                // Fixed square size is applied on every bind, then the local file is loaded at
                // that size.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        imageWidth, imageWidth);
                holder.icon.setLayoutParams(lp);
                NetWorkHelper.getInstance().displayNative(info.imageFilePath,
                        imageWidth, imageWidth, holder.icon,
                        initDefaultDisPlay());

                // Both branches are needed because a recycled cell keeps the visibility of the
                // item it showed before.
                if (info.select) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // On any exception during binding the trace is printed and null is returned in
                // place of a view.
                e.printStackTrace();
                return null;
            }

            return convertView;
        }
    }

    /**
     * Adapter for the folder popup: one row per album with cover image, name and item count.
     */
    class PhotoFolder extends BaseAdapter {

        private final List<PhotoAibum> list;

        public PhotoFolder(List<PhotoAibum> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getBaseContext()).inflate(
                        R.layout.item_photo_folder, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PhotoAibum info = list.get(position);
            NetWorkHelper.getInstance().displayNative(info.imageFilePath,
                    folderThumbSize, folderThumbSize, holder.icon,
                    initDefaultDisPlay());
            holder.name.setText(info.name);
            // A count of -1 hides the count label; the text is still set in both cases.
            if (info.count == -1) {
                holder.count.setVisibility(View.GONE);
            } else {
                holder.count.setVisibility(View.VISIBLE);
            }
            holder.count.setText(String.valueOf(info.count));
            return convertView;
        }

        /**
         * Separate from the outer ViewHolder and shadows it inside this adapter, since folder rows
         * hold a name and count rather than a check mark.
         */
        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView count;
        }

    }

    /**
     * The popup and its list are built only on the first call; later calls only measure the bottom
     * bar and show it again.
     */
    private void showPhotoFolder() {

        if (pwMyPopWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.layout_photofolder, null);

            // Full width and three fifths of the screen height; for example, 1920 px tall gives
            // 1152 px.
            pwMyPopWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((3.0 / 5) * screenHeight));
            pwMyPopWindow.setFocusable(true);
            ListView lvPopupList = (ListView) view
                    .findViewById(R.id.comic_listview);
            lvPopupList.setAdapter(new PhotoFolder(photoAibums));
            lvPopupList
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Changing the index and calling loadData shows the chosen album in
                            // the grid with its marks, before the popup closes.
                            mSelectIndex = position;

                            loadData();
                            pwMyPopWindow.dismiss();
                        }
                    });
            // A background together with setOutsideTouchable lets a touch outside the popup
            // dismiss it.
            pwMyPopWindow.setBackgroundDrawable(new PaintDrawable(0));

            pwMyPopWindow.setOutsideTouchable(true);

            pwMyPopWindow.setContentView(view);

        }

        RelativeLayout bottom = (RelativeLayout) findViewById(R.id.bottom);

        int[] location = new int[2];

        // The y offset is the bar's top minus the popup height; for example, a bar at y 1800 with
        // a 1152 px popup gives y 648.
        bottom.getLocationOnScreen(location);
        // Show the folder list just above the bottom bar
        pwMyPopWindow.showAtLocation(bottom, Gravity.NO_GRAVITY, location[0], location[1]-pwMyPopWindow.getHeight());

    }


    /**
     * Toggles one grid item, keeping its select flag, selectedList and its check mark in step so
     * later loadData calls mark the same items.
     */
    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            PhotoItem info = (PhotoItem) parent.getAdapter().getItem(position);

            // Deselecting is always allowed; selecting is allowed only while fewer than
            // PUBLISHPOSTS_COUNTS paths are chosen, otherwise a toast shows the counts.
            if (info.select) {
                info.select = false;
                selectedList.remove(info.imageFilePath);
                setViewVisiable(view, info.select);
            } else {
                if (selectedList.size() < ConstantValue.PUBLISHPOSTS_COUNTS) {
                    // Inside this branch the flag was false, so the negation always sets it to
                    // true.
                    info.select = !info.select;
                    selectedList.add(info.imageFilePath);
                    setViewVisiable(view, info.select);
                } else {
                    showShortToast(String
                            .format("已选%s张，共可选%s张", selectedList.size(),
                                    ConstantValue.PUBLISHPOSTS_COUNTS));
                }
            }
            // Runs on every tap, including the case where the limit blocked the selection.
            resetCounts();

        }

        // The tag is the outer ViewHolder set by PhotoFolderAdapter.getView.
        private void setViewVisiable(View view, boolean vis) {
            if (vis) {
                ((ViewHolder) view.getTag()).checkBox
                        .setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) view.getTag()).checkBox.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_selector:
                showPhotoFolder();
                break;

            // Returns the current selectedList under the same key it was read from. Leaving
            // through back or the navigation icon sets no result, so the caller gets the default
            // canceled result.
            case R.id.bottom_title:
                Intent data = new Intent();
                data.putStringArrayListExtra(
                        "PARAM_PHOTO_LIST", selectedList);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only delegates; back handling stays as in the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Analytics page start and session resume, paired with the calls in onPause.
     */
    @Override
    protected void onResume() {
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

    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            // When the UI is hidden, the image loader's memory cache is dropped to free decoded
            // thumbnails.
            case TRIM_MEMORY_UI_HIDDEN:

                ImageLoader.getInstance().clearMemoryCache();
                break;
            default:
                break;
        }
        super.onTrimMemory(level);

    }

    /**
     * Built lazily once and shared by both adapters for every image they display.
     */
    private DisplayImageOptions initDefaultDisPlay() {
        if (defaultOption == null) {
            defaultOption = DisplayImageOptionsBuilder.getSampleIntDisplayImageOptions();
        }
        return defaultOption;
    }

    /**
     * Newest first: an item with updateTime 200 sorts before one with 100. Explicit comparisons
     * avoid the overflow that subtracting two longs into an int result could cause.
     */
    private class SortByUpdateTime implements Comparator<PhotoItem> {
        @Override
        public int compare(PhotoItem p1, PhotoItem p2) {
            long index1 = p1.updateTime;
            long index2 = p2.updateTime;
            if (index1 > index2) {
                return -1;
            } else if (index1 < index2) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
