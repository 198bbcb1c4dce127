/*
 * Base for bookrack history tabs. It holds the adapter that subclasses assign and a flag that
 * subclasses set to enter and leave edit mode. On detach it calls UpdateUtils.updateReadHistory,
 * but only when ConstantValue reports stored user info.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.history;

import com.fenvitec.boluofan.newadapter.my.BaseHistoryAdapter;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.UpdateUtils;
import com.fenvitec.boluofan.ui.fragment.bookrack.BaseBookrackItemFragment;

/***
 * 父类
 */
public abstract class BaseHistoryFragment extends BaseBookrackItemFragment {

    protected BaseHistoryAdapter mAdapter;
    /** 是否是编辑状态 */
    private boolean mIsEdit = false;


    @Override
    public void onDetach() {
        super.onDetach();
        if(ConstantValue.UserInfos.hasUserInfo()){
            UpdateUtils.updateReadHistory();
        }
    }

    public boolean isEditState() {
        return mIsEdit;
    }

    public void setEditState(boolean isEdit) {
        mIsEdit = isEdit;
    }
}
