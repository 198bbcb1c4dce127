/*
 * Hosts two pages in a pager: private conversations at index 0 and comment notifications at index
 * 1, with the tab strip bound to the pager. The launch extra can move the pager to index 1.
 * Mark-all-read is delegated to the comment fragment, and the blacklist item starts
 * BlackListActivity. The data and event hooks are empty because each fragment loads its own
 * content.
 */
package com.fenvitec.boluofan.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.boluofan.ui.fragment.message.ConversationListFragment;
import com.fenvitec.boluofan.ui.fragment.message.MessageCommentFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: private conversations and comment notifications, one tab each. The
 * "JUMP_IN_TYPE" extra picks the first tab shown: "MESSAGE_COMMENT" opens the comments,
 * anything else the private messages. The menu marks all comments read and opens the blacklist.
 */
public class MessageActivity extends BaseActivity {

    @InjectView(R.id.vp)
    ViewPager mPager;
    @InjectView(R.id.tabs)
    SmartTabLayout mTabs;
    /**
     * The comment fragment is kept in a field so the mark-all-read menu item can reach the same
     * instance the pager shows.
     */
    private MessageCommentFragment mComments;

    @Override
    public int getContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            title.setText(getString(R.string.my_message));
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<BaseFragment> pages = new ArrayList<>(2);
        ConversationListFragment conversations = new ConversationListFragment();
        conversations.setTitle(getString(R.string.private_message));
        mComments = new MessageCommentFragment();
        mComments.setTitle(getString(R.string.comment));
        // The order of these adds fixes the tab indexes: conversations are 0 and comments are 1.
        // setCurrentItem(1) below depends on this order.
        pages.add(conversations);
        pages.add(mComments);
        BaseFragment.TagFragmentPageAdapter adapter = new BaseFragment.TagFragmentPageAdapter(getSupportFragmentManager());
        adapter.setFragmentList(pages);
        mPager.setAdapter(adapter);
        // The tabs are bound after the adapter is set, so they read each page's title through
        // getPageTitle, which returns the titles set above.
        mTabs.setViewPager(mPager);
        if ("MESSAGE_COMMENT".equals(getIntent().getStringExtra("JUMP_IN_TYPE"))) {
            // Without the extra, or with any other value, the pager stays on index 0.
            mPager.setCurrentItem(1);
        }
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_mark_all_read:
                mComments.markAllRead();
                break;
            case R.id.menu_blacklist:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
    }
}
