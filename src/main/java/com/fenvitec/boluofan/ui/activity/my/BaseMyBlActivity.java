/*
 * Abstract activity base that, after the parent's view setup, looks up an optional progress frame
 * and gives subclasses null-guarded switches between its main and error states, an account-status
 * check and a short account-lock toast.
 */
package com.fenvitec.boluofan.ui.activity.my;

import android.os.Bundle;
import android.widget.Toast;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;

public abstract class BaseMyBlActivity extends BaseActivity {

    protected int mAccountStatus;
    protected JoyProgressFramelayout mLayoutProgress;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The lookup returns null when a subclass layout has no view with this id, and toMain and
        // toError then do nothing.
        mLayoutProgress = (JoyProgressFramelayout) findViewById(R.id.layout_progress);
    }

    protected void toMain(){
        if (mLayoutProgress != null){
            mLayoutProgress.toMain();
        }
    }

    protected void toError(){
        if (mLayoutProgress != null){
            mLayoutProgress.toError();
        }
    }

    // status 1 means the account is active
    protected boolean isActiveStatus(int mStatus) {

        if (mStatus == 1) {
            return true;
        }

        return false;
    }

    protected void showToastAccountLock(){
        Toast.makeText(getApplicationContext(),getString(R.string.account_lock),Toast.LENGTH_SHORT).show();
    }
}
