/*
 * Shows a static about screen. The toolbar title and back arrow are set up, then the bound text
 * views are filled with the app name, the installed version, an introduction, group info and a
 * contact line. The back arrow delegates to onBackPressed. Analytics page tracking is paired
 * across onResume and onPause under the class name.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {

    private static final String TAG = AboutActivity.class.getSimpleName();

    /**
     * These fields are filled by the matching ViewInjector, which fails if any id is missing from
     * activity_about; initView dereferences them without a null check.
     */
    @InjectView(R.id.tv_appname)
    TextView tvAppname;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.tv_introduction)
    TextView tvIntroduction;
    @InjectView(R.id.tv_qqgroup)
    TextView tvQqgroup;
    @InjectView(R.id.tv_email)
    TextView tvEmail;

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.about_us));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvAppname.setText("菠萝饭");
        // The version name is appended after a fixed prefix, so a version name of 1.2.0 is shown
        // as 版本 v1.2.0.
        tvVersion.setText("版本 v" + SystemUtil.getVersionName(getContext()));
        tvIntroduction.setText(getString(R.string.about_introduction));
        tvQqgroup.setText(getString(R.string.qq_group_info));
        tvEmail.setText("联系邮箱：support@mail.example");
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
