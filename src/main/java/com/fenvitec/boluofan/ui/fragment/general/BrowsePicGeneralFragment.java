/*
 * Shows one picture full-screen in a zoomable PhotoView. The caller must hand in a PicInfoBean
 * through setPicInfoBean before onActivityCreated; the base class then runs initComponent,
 * initListener and initData in that order. initData builds a width-scaled image URL and loads it,
 * keeping a progress bar visible until the load ends. A tap on the picture closes the host
 * activity, and hiding the page resets the zoom.
 */
package com.fenvitec.boluofan.ui.fragment.general;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.pic.PicInfoBean;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.joycommon.listener.JoyImageLoaderListener;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowsePicGeneralFragment extends BaseGeneralFragment {
    /**
     * Stays null until setPicInfoBean is called; if it is still null when initData runs, no image
     * is requested and the view stays empty.
     */
    private PicInfoBean mPicInfoBean = null;
    private PhotoView mPhotoView = null;
    private ProgressBar mProgressBar = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_browse_pic_general, null);
        return v;
    }

    public void setPicInfoBean(PicInfoBean picInfoBean) {
        this.mPicInfoBean = picInfoBean;
    }

    @Override
    void initComponent() {
        mPhotoView = (PhotoView) getView().findViewById(R.id.pov);
        mProgressBar = (ProgressBar) getView().findViewById(R.id.pbar);
    }

    @Override
    void initListener() {
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
    }

    @Override
    void initData() {
        if (mPicInfoBean != null) {
            // Passes the stored URL, the picture's max width and the screen width to QiNiuUtils,
            // and loads the URL it returns.
            String imgUrl = QiNiuUtils.getQiniuImageUrlForDisplayWidth(mPicInfoBean.getUrl(), mPicInfoBean.getMaxWidth(), GZUtils.getDisplayWidth(getActivity()));
            NetWorkHelper.getInstance().display(imgUrl, mPhotoView, new JoyImageLoaderListener() {
                @Override
                public void onLoadingStart() {
                    setViewVisibility(View.VISIBLE, mProgressBar);
                }

                @Override
                public void onLoading() {
                }

                @Override
                public void onLoadingFail(String imgUrl, View view, Bitmap bitmap) {
                    // Failure and completion both hide the bar, so it is hidden whichever way the
                    // load ends.
                    setViewVisibility(View.GONE, mProgressBar);
                }

                @Override
                public void onLoadingComplete(String imgUrl, View view, Bitmap bitmap) {
                    setViewVisibility(View.GONE, mProgressBar);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before initComponent has found the view, hence the null
        // check; on hiding, a scale of 1 clears any zoom so the picture comes back unzoomed.
        if (!isVisibleToUser && mPhotoView != null) {
            mPhotoView.setScale(1);
        }
    }
}
