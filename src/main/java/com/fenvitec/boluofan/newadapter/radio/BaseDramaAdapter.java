/*
 * Shared behaviour for drama lists built on the refresh-by-number base adapter. It builds the
 * status line for a drama from its state and opens the detail or play screen for it. Each helper
 * does nothing when it is given a null drama.
 */
package com.fenvitec.boluofan.newadapter.radio;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newbean.radio.DramaBean;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.radio.RadioDetailActivity;
import com.fenvitec.joycommon.utils.StringUtils;

public abstract class BaseDramaAdapter extends RefreshByNumbBaseAdapter<DramaBean> {
    public BaseDramaAdapter(Activity activity, ListView listView) {
        super(activity, listView);
    }


    /**
     * "DOING" shows the updateTo value and "DONE" shows the chapter count. Any other state, or a
     * null bean, gives an empty string.
     */
    protected String getUpdateTimeStr(DramaBean value) {
        String tvStr = "";
        if (value != null) {

            if ("DOING".equals(value.stateType)) {
                tvStr = mContext.getString(R.string.format_update_to, StringUtils.formatNull(value.updateTo));
            } else if ("DONE".equals(value.stateType)) {
                tvStr = mContext.getString(R.string.format_update_finish_radio, StringUtils.formatNull(String.valueOf(value.chapterNum)));
            }
        }
        return tvStr;
    }


    protected void startDetailPage(DramaBean drama) {
        if (drama != null) {
            Intent intent = new Intent(mContext, RadioDetailActivity.class);
            // The detail screen reads the drama id under the "DRAMA_ID" extra key.
            intent.putExtra("DRAMA_ID", drama.dramaId);
            mContext.startActivity(intent);
        }
    }


    /**
     * Play goes straight to UIUtils.quickPlayRadio with only the drama id.
     */
    protected void startPlayPage(DramaBean drama) {
        if (drama != null) {
            UIUtils.quickPlayRadio(mContext, drama.dramaId);
        }
    }


}
