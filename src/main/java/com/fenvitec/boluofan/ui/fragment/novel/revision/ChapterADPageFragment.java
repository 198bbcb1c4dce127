/*
 * Displays a chapter-end ad image and reports on it. initData reads a serialized BookAD from the
 * arguments under chapter_ad_page and loads its vertical image into the view found in initView.
 * initEvent then attaches a click handler only if that ad was found. A click hands the ad to
 * ADHandler and records a statistics event with false, while becoming visible records the same
 * event with true.
 */
package com.fenvitec.boluofan.ui.fragment.novel.revision;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixletro.statistics.bean.UploadInfoBean;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.ad.ad.BookAD;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.handler.ADHandler;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

public class ChapterADPageFragment extends BaseFragment {

    private BookAD mBookAD;
    private ImageView adImageIv;

    @Override
    public int getContentView() {
        return R.layout.chapter_ad_page_portait;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // initData draws into this view, so it must be looked up here first.
        adImageIv = (ImageView) rootView.findViewById(R.id.chapter_ad_image_iv);

    }

    public static ChapterADPageFragment newInstance(Bundle bundle) {
        ChapterADPageFragment fragment = new ChapterADPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle extra = getArguments();

        if (extra != null) {
            mBookAD = (BookAD) extra.getSerializable("chapter_ad_page");
            if (mBookAD != null) {
                // The image address is the configured prefix followed by the ad's verticalImg
                // path.
                NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + mBookAD.verticalImg, adImageIv);
            }
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // mBookAD is set only in initData, so with no ad in the arguments the image never gets a
        // click handler.
        if (mBookAD != null) {
            adImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ADHandler.onNovelChapterADClick(mContext, mBookAD);
                    StatisticsGenerator.getInstance().generateNovelFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, mBookAD, false);

                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is reported while detached; mBookAD is passed as stored so far and may still be
        // null.
        if (getActivity() != null) {
            if (isVisibleToUser) {
                StatisticsGenerator.getInstance().generateNovelFinishAD(UploadInfoBean.OpsType.CHAPTER_FINISH_ADS, mBookAD, true);
            }
        }
    }

}
