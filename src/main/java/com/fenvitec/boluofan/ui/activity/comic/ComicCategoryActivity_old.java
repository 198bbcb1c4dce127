/*
 * Shows a grid of comic categories fetched from the server, with a title, a progress layout that
 * switches among result, error and empty states, and Umeng page tracking. initView builds the
 * adapter, initEvent wires the retry taps, and initData sets the empty hint and starts the first
 * fetch through initCategory. Each response callback ends in one of toMain, toNoData or toError,
 * and all three act on the shared progress layout.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.HttpResponse;
import com.fenvitec.boluofan.newadapter.comic.CartoonCategoryAdapter;
import com.fenvitec.boluofan.newmodel.CategoryModel;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class ComicCategoryActivity_old extends BaseActivity {

    @InjectView(R.id.cartoon_category_gv)
    GridView gvComicCategory;

    @InjectView(R.id.title)
    TextView tvTitle;

    @InjectView(R.id.joy_progress_layout)
    JoyProgressFramelayout mJoyProgressLayout;

    @InjectView(R.id.nodata_layout_tv)
    TextView noDataHintTv;

    /**
     * Created in initView; the success path of initCategory writes into it, so it must exist
     * before any response arrives.
     */
    private CartoonCategoryAdapter cartoonCategoryAdapter;
    /**
     * Simple class name, used as the Umeng page name in both onResume and onPause so that the
     * start and end events pair up.
     */
    private static final String TAG = ComicCategoryActivity_old.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.activity_cartoon_category_old;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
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
        tvTitle.setText(getResources().getString(R.string.cartoon_category));

        cartoonCategoryAdapter = new CartoonCategoryAdapter(getContext());
        gvComicCategory.setAdapter(cartoonCategoryAdapter);
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        // The error view and the empty view both re-run the same fetch, so a tap retries from
        // scratch.
        mJoyProgressLayout.setErrorClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initCategory();
            }
        });
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                initCategory();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before the first request so the hint is already in place if the response turns out
        // empty.
        noDataHintTv.setText(getString(R.string.category_is_empty));
        initCategory();
    }


    private void initCategory() {
        mApi.getBookCategoryList(new NewSimpleJoyResponce<CategoryModel>() {
            @Override
            public void onSuccess(CategoryModel categoryModel) {
               // Only an OK code with a non-empty list fills the grid. A non-OK code and a null or
               // empty list both land on the empty view, and only a failure that reaches onError
               // shows the error view.
               if (HttpResponse.CODE_OK==categoryModel.code){
                   if(categoryModel.datas != null && categoryModel.datas.size() >0){
                       cartoonCategoryAdapter.setCount(categoryModel.datas);
                       toMain();
                   }else{
                       toNoData();
                   }
               }else{
                   toNoData();
               }
            }

            @Override
            public void onError(JoyBaseException errorException, CategoryModel errorModel) {
                toError();
            }
            @Override
            public boolean onFinish(NewNetworkTask newNetworkTask) {
                // The base onFinish result is passed through this activity's checkContext before
                // it is returned to the network task.
                return checkContext(super.onFinish(newNetworkTask));
            }
        });
    }
    /**
     * The view injector's reset nulls mJoyProgressLayout, so a response arriving after that does
     * nothing here instead of throwing.
     */
    private void toNoData() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toNoData();
        }
    }

    private void toError() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toError();
        }
    }

    private void toMain() {
        if (mJoyProgressLayout != null) {
            mJoyProgressLayout.toMain();
        }
    }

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
}
