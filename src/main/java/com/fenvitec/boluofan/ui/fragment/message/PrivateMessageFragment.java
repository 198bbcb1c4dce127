/*
 * Provides the private-message screen as a BaseFragment that supplies only its layout,
 * fragment_private_message; initView and initEvents add no view setup or listeners.
 */
package com.fenvitec.boluofan.ui.fragment.message;

import android.os.Bundle;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseFragment;

/**
 * Description：私信列表
 */
public class PrivateMessageFragment extends BaseFragment {
    public static final String URI = "PrivateMessageFragment";

    /**
     * Attaches the given bundle as the fragment's arguments; no argument is read in this class.
     */
    public static PrivateMessageFragment newInstance(Bundle bundle) {
        PrivateMessageFragment privateMessageFragment = new PrivateMessageFragment();
        privateMessageFragment.setArguments(bundle);
        return privateMessageFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_private_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

    }
}
