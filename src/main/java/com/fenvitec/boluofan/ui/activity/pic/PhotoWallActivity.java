/*
 * Lets the user pick pictures for a feed post from the device's albums. The album list is read
 * once from PhotoManager, and the first album's file paths fill the grid. The adapter reports each
 * selection change so the done label and size text are refreshed. The album dialog swaps the
 * grid's paths while the shared PicSelectHelper keeps the selection, and the original switch
 * writes its flag to the same helper. Done brings PostFeedActivity forward and finishes. Back
 * restores the earlier selection. Page analytics start in onResume and end in onPause.
 */
package com.fenvitec.boluofan.ui.activity.pic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.pic.PhotoWallAdapter;
import com.fenvitec.boluofan.newbean.other.PhotoAibum;
import com.fenvitec.boluofan.newbean.other.PhotoItem;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.PicSelectHelper;
import com.fenvitec.boluofan.support.manager.PhotoManager;
import com.fenvitec.boluofan.ui.activity.feed.PostFeedActivity;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: the pictures of one album (PhotoManager) in a grid; the selection lives in
 * PicSelectHelper (at most nine). Done goes back to PostFeedActivity, whose onNewIntent shows the
 * selection; back restores the pictures chosen before (PARAM_PHOTO_LIST).
 */
public class PhotoWallActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PhotoWallActivity.class.getSimpleName();

    private GridView mGridView;
    private TextView selector;
    private CheckBox cbOrigin;
    private TextView bottomTitle;

    private List<PhotoAibum> photoAibums;
    private PhotoWallAdapter mAdapter;
    /**
     * The helper is a shared instance, so the selection made here is still there for
     * PostFeedActivity after this activity finishes.
     */
    private PicSelectHelper picSelectHelper = PicSelectHelper.getInstance();

    @Override
    public int getContentView() {
        return R.layout.activity_photo_wall;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mGridView = (GridView) findViewById(R.id.gridview);
        selector = (TextView) findViewById(R.id.selector);
        cbOrigin = (CheckBox) findViewById(R.id.cb_origin);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        photoAibums = new PhotoManager(this).getPhotoAlbum();
        // The grid opens on album index 0, and the selector label below shows the same album's
        // name.
        mAdapter = new PhotoWallAdapter(getContext(), getAlbumPaths(0));
        mAdapter.setPicSelectListener(new PhotoWallAdapter.PicSelectListener() {
            @Override
            public void onSelectChange() {
                resetCounts();
            }
        });
        mGridView.setAdapter(mAdapter);
        selector.setText(photoAibums.get(0).name);
        // The switch is restored from the helper's flag, and resetCounts then shows the current
        // count and size before any change.
        cbOrigin.setChecked(picSelectHelper.isOrignPicFlag());
        resetCounts();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        title.setText(getString(R.string.photo_wall_title));
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        selector.setOnClickListener(this);
        bottomTitle.setOnClickListener(this);
        cbOrigin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                picSelectHelper.setIsOrignPicFlag(isChecked);
            }
        });
    }

    /**
     * The paths of album index, newest first as PhotoManager lists them.
     */
    private ArrayList<String> getAlbumPaths(int index) {
        ArrayList<String> paths = new ArrayList<>();
        // A new list is built on every call, so the adapter receives a fresh path list each time
        // the album changes.
        for (PhotoItem item : photoAibums.get(index).bitList) {
            paths.add(item.imageFilePath);
        }
        return paths;
    }

    /**
     * "Done (3/9)" and the size of the chosen files beside the original-picture switch.
     */
    private void resetCounts() {
        bottomTitle.setText(getString(R.string.photo_wall_done, picSelectHelper.getCount(),
                ConstantValue.PUBLISHPOSTS_COUNTS));
        cbOrigin.setText(getString(R.string.photo_wall_origin, picSelectHelper.getFormatCountStr()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selector:
                // The names keep the album order, so the dialog's index maps straight back to
                // photoAibums.
                String[] names = new String[photoAibums.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = photoAibums.get(i).name;
                }
                new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selector.setText(photoAibums.get(which).name);
                        // Only the grid's paths change here. The selection stays in the helper, so
                        // pictures chosen in other albums remain selected.
                        mAdapter.setCount(getAlbumPaths(which));
                    }
                }).show();
                break;
            case R.id.bottom_title:
                Intent intent = new Intent(getContext(), PostFeedActivity.class);
                // CLEAR_TOP with SINGLE_TOP removes activities above an existing PostFeedActivity,
                // which then receives the intent in onNewIntent instead of being created again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A null list means nothing was chosen before, so the helper is left empty after clear.
        ArrayList<String> before = getIntent().getStringArrayListExtra("PARAM_PHOTO_LIST");
        // The original flag is read before clear and set again afterwards, so it survives the
        // reset while the picture selection returns to the earlier list.
        boolean origin = picSelectHelper.isOrignPicFlag();
        picSelectHelper.clear();
        if (before != null) {
            for (String path : before) {
                picSelectHelper.putFile(path);
            }
        }
        picSelectHelper.setIsOrignPicFlag(origin);
        // super runs last, so the previous screen sees the restored selection.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TAG, the class's simple name, names the page for onPageStart here and onPageEnd in
        // onPause.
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
