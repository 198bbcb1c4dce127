/*
 * Screen that shows the use-agreement layout with a titled toolbar and a back arrow. It reports
 * page start and end to Umeng analytics under the class's simple name.
 */
package com.fenvitec.boluofan.ui.activity.setting;

import android.view.View;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class UseAgreementActivity extends BaseActivity {

    /**
     * Page name given to MobclickAgent, so the start and end events in onResume and onPause match.
     */
    private static final String TAG = UseAgreementActivity.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.activity_useagreement;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Title, action bar and navigation are configured only when the base class supplied a
        // toolbar.
        if(toolbar != null){
            title.setText(getString(R.string.use_agreement));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_btn_v40));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the arrow behaves exactly like the system back key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and resume are paired with the end and pause calls in onPause, so each
        // visible period is recorded once.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
