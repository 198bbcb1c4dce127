/*
 * Shows one tag's comics and novels as two swipeable pages under a tab strip. startActivity packs
 * the tag id, name, type and starting page into intent extras. initView reads them back, builds
 * the pager, and after 150 ms asks the starting page's fragment to load network data. Later page
 * selections trigger the same load through initFragmentData. The adapter caches both fragments in
 * activity fields; both loading paths read those fields and skip a fragment that is still null.
 */
package com.fenvitec.boluofan.ui.activity.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.ui.fragment.tag.CustomTagComicFragment;
import com.fenvitec.boluofan.ui.fragment.tag.CustomTagNovelFragment;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.view.indicator.PageTabStrip;

public class CustomTagSearchActivity extends BaseActivity {

    @InjectView(R.id.viewpager)
    ViewPager viewpager;
    @InjectView(R.id.tab_indicater)
    PageTabStrip mTabIndicater;
    @InjectView(R.id.title)
    TextView title;

    /**
     * These indices double as adapter positions and as indices into the titles array, so all three
     * must stay in the same order.
     */
    public static final int SHOW_COMIC = 0;
    public static final int SHOW_NOVEL = 1;
    /**
     * Stays on the comic page when the intent carries no SHOW_POSITION extra.
     */
    private int showPosition = SHOW_COMIC;
    private String tagId;
    private String tagName;
    private String tagType;

    private CustomTagComicFragment customTagComicFragment;
    private CustomTagNovelFragment customTagNovelFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_custom_tag_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Leaves the layout's own title text in place when tagName is null or empty.
        if(tagName != null && !TextUtils.isEmpty(tagName))title.setText(tagName);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent the tag fields stay null and the comic page is shown.
        if(intent != null){
            tagId = intent.getStringExtra("TAG_ID");
            tagName = intent.getStringExtra("TAG_NAME");
            tagType = intent.getStringExtra("TAG_TYPE");
            showPosition = intent.getIntExtra("SHOW_POSITION",SHOW_COMIC);
        }
        initViewPager();
        // Load the first visible page once the pager has created its fragments
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A showPosition other than 0 or 1 matches neither branch, so nothing loads.
                if(showPosition == SHOW_COMIC){
                    if(customTagComicFragment != null){
                        customTagComicFragment.initNetworkData();
                    }
                }else if(showPosition == SHOW_NOVEL){
                    if(customTagNovelFragment != null){
                        customTagNovelFragment.initNetworkData();
                    }
                }
            }
        },150);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The navigation arrow runs the same path as the system back key.
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViewPager() {
        TagAdapter tagAdapter = new TagAdapter(getSupportFragmentManager());
        viewpager.setAdapter(tagAdapter);
        // Converts 13.5 dp to pixels for the tab text size.
        mTabIndicater.setTextSize(DisplayUtil.dip2px(13.5f));
        mTabIndicater.setViewPager(viewpager);
        // Registered on the tab strip, which is bound to the pager on the line above; each page
        // selection requests that page's data.
        mTabIndicater.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initFragmentData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the requested tab without animation; for example, a showPosition of 1 opens the
        // novel tab directly.
        mTabIndicater.setCurrentItem(showPosition, false);
    }

    /**
     * Runs on every selection, so returning to a tab calls initNetworkData again on the same
     * cached fragment.
     */
    private void initFragmentData(int position) {
        if(position == SHOW_NOVEL){
            if(customTagNovelFragment != null){
                customTagNovelFragment.initNetworkData();
            }
        }else if(position == SHOW_COMIC){
            if(customTagComicFragment != null){
                customTagComicFragment.initNetworkData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class TagAdapter extends FragmentStatePagerAdapter {
        /**
         * The length of this array fixes the page count at two.
         */
        private String[] titles = {"漫画", "小说"};

        public TagAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Each fragment is created once and cached in its field. Its bundle carries only
            // TAG_ID and TAG_TYPE; the tag name is not passed on.
            if (position == SHOW_COMIC) {
                if (customTagComicFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG_ID",tagId);
                    bundle.putString("TAG_TYPE",tagType);
                    customTagComicFragment = CustomTagComicFragment.newInstance(bundle);
                }
                fragment = customTagComicFragment;
            } else if(position == SHOW_NOVEL) {
                if (customTagNovelFragment == null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG_ID",tagId);
                    bundle.putString("TAG_TYPE",tagType);
                    customTagNovelFragment = CustomTagNovelFragment.newInstance(bundle);
                }
                fragment = customTagNovelFragment;
            }else{
                // getCount keeps positions to 0 and 1, so this branch is reached only if the
                // titles array grows without a matching fragment.
                throw new IllegalStateException("没有这个Fragment");
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments are returned here without getItem(), so keep the fields in step.
            Object item = super.instantiateItem(container, position);
            // The casts rely on position 0 always holding a CustomTagComicFragment and position 1
            // a CustomTagNovelFragment.
            if (position == SHOW_COMIC) {
                customTagComicFragment = (CustomTagComicFragment) item;
            } else if (position == SHOW_NOVEL) {
                customTagNovelFragment = (CustomTagNovelFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 and 1 throws ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

    /**
     * The extra keys written here must match the keys initView reads; showPosition should be
     * SHOW_COMIC or SHOW_NOVEL.
     */
    public static void startActivity(Context context,String tagId,String tagName,String tagType,int showPosition){
        Intent intent = new Intent(context, CustomTagSearchActivity.class);
        intent.putExtra("TAG_ID",tagId);
        intent.putExtra("TAG_NAME",tagName);
        intent.putExtra("TAG_TYPE",tagType);
        intent.putExtra("SHOW_POSITION",showPosition);
        context.startActivity(intent);
    }
}
