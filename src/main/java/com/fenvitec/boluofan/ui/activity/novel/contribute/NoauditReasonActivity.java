/*
 * Shows why a contributed novel did not pass review, reading the reason from a NovelInfoBean
 * passed in the launching intent. The toolbar's back arrow is its only interaction.
 */
package com.fenvitec.boluofan.ui.activity.novel.contribute;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.novel.contribute.NovelInfoBean;
import com.fenvitec.boluofan.ui.base.BaseActivity;

/**
 * Description 小说未审核通过的原因
 */
public class NoauditReasonActivity extends BaseActivity {

    private TextView mTvNoauditReason = null;

    @Override
    public int getContentView() {
        return R.layout.activity_no_audit_reason;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        if (toolbar != null) {
            title.setText(getString(R.string.novel_publish_state_not_audited));

            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mTvNoauditReason = (TextView) findViewById(R.id.tv_no_audit_reason);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bean is looked up with its class name as the extra key, so the sender must use that
        // key. A missing extra gives null.
        NovelInfoBean novelInfoBean = (NovelInfoBean) getIntent().getSerializableExtra(NovelInfoBean.class.getName());
        if (novelInfoBean != null) {
            String reason = novelInfoBean.getReason();
            // A null or empty reason keeps whatever text the layout gives the view.
            if (!TextUtils.isEmpty(reason)) {
                mTvNoauditReason.setText(reason);
            }
        }
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {

    }
}
