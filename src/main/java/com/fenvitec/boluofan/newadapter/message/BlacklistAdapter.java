/*
 * Shows the IM contacts on the user's blacklist and lets each one be removed. Each row's avatar,
 * badge and name are filled by LoadContactHeadIconUtil from the contact id, the IM app key and the
 * handler passed in. Tapping the avatar records an analytics event and opens the user's home page.
 * Tapping the remove button asks ContactsManager to unblock the contact; only on success is the
 * entry dropped from listData and the list refreshed, and once nothing is left the empty callback
 * fires.
 */
package com.fenvitec.boluofan.newadapter.message;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.manager.message.ContactsManager;
import com.fenvitec.boluofan.support.utils.ToastUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.support.utils.message.LoadContactHeadIconUtil;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.boluofan.ui.activity.message.BlackListActivity;
import com.fenvitec.boluofan.viewholder.message.ItemBlacklistViewHolder;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

public class BlacklistAdapter extends RefreshByNumbBaseAdapter<YWAppContactImpl> {

    /**
     * Passed unchanged to the profile loader for every row.
     */
    private final Handler                     handler;
    private final DisplayImageOptions         displayImageOptions;
    private BlackListActivity.OnListIsEmptyCallback emptyCallback;

    public BlacklistAdapter(Activity context, ListView listview, Handler handler,BlackListActivity.OnListIsEmptyCallback emptyCallback) {
        super(context,listview);
        this.handler = handler;
        this.displayImageOptions = DisplayImageOptionsBuilder.getMessageDisplayImageOptions();
        this.emptyCallback = emptyCallback;
    }

    @Override
    protected View getProxyView(final int position, View convertView, ViewGroup parent) {
        ItemBlacklistViewHolder viewHolder;
        if(null == convertView) {
            convertView = layoutInflater.inflate(itemLayout,parent,false);
            viewHolder = new ItemBlacklistViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ItemBlacklistViewHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed without logging, and the row is returned as far
        // as it was set.
        try {
            final YWAppContactImpl mContact = listData.get(position);
            if (mContact != null) {
                // Name and images for the row come from this call, not from fields read off the
                // contact object.
                LoadContactHeadIconUtil.initUserProfileView(mContact.getUserId(), YWInitUtil.getAppKey(),handler,displayImageOptions,viewHolder.userIconIv,
                        viewHolder.boluofanIcon, viewHolder.usernameTv);
                viewHolder.userIconIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext,"Letter_HeadPicture");
                        UIUtils.gotoHomeActivity(mContext,mContact.getUserId());
                    }
                });
                viewHolder.removeFromBlackListTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard only checks that the list is non-empty; position is the one
                        // captured when this row was bound.
                        if(listData != null && listData.size()>0) {
                            removeContactFromBlackList(position);
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
        }
        return convertView;
    }




    private void removeContactFromBlackList(final int position) {
        // 将联系人移除黑名单
        final YWAppContactImpl contact = listData.get(position);
        // Nothing changes locally until the server call reports success; onError and onProgress do
        // nothing, so a failed unblock leaves the row in place with no message.
        ContactsManager.removeContactFromBlackList(contact.getUserId(), YWInitUtil.getAppKey(),new IMBaseCallback() {
            @Override
            public void onSuccess(Object... result) {
                // Removes the contact that was read when the tap happened.
                listData.remove(contact);
                ToastUtil.showToast("已解除黑名单");
                notifyDataSetChanged();
                // Runs after notifyDataSetChanged, so the host is told only once the emptied list
                // has been refreshed; a null callback is skipped.
                if(listData.size() == 0 && emptyCallback != null) {
                    emptyCallback.onListIsEmpty();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String description) {
            }
        });
    }
}
