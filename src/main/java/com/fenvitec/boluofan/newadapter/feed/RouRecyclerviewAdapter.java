/*
 * Feeds a RecyclerView with rows for a circle and mixes ad rows into that list at configured
 * positions. mDatas is the one list that binding, paging and the ad logic all work on:
 * setCountAndCid replaces it, nextAll appends each further page, and both then call insertAd,
 * which moves ads from mQueueAd into the slots named by mListAdLocation. initAds, run by the
 * constructor and by refreshData, fills the ad pool, the slot list and the queue from
 * GlobalAdsModel, so it has to run before insertAd has anything to place. Binding the last row
 * starts the next page load, and row clicks open either the feed detail screen or the ad's target.
 */
package com.fenvitec.boluofan.newadapter.feed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.event.FocusEvent;
import com.fenvitec.boluofan.newbean.ad.ad.CircleAD;
import com.fenvitec.boluofan.newbean.ad.bean.CircleADsBean;
import com.fenvitec.boluofan.newbean.ad.strategy.CircleStrategyConfig;
import com.fenvitec.boluofan.newbean.feed.FeedMainVO;
import com.fenvitec.boluofan.newbean.feed.SocialVO;
import com.fenvitec.boluofan.newbean.ops.OpsPosters;
import com.fenvitec.boluofan.newmodel.FeedListModel;
import com.fenvitec.boluofan.newmodel.ad.GlobalAdsModel;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.ad.AdUtils;
import com.fenvitec.boluofan.support.constant.ConstantKey;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.statics.StatisticsGenerator;
import com.fenvitec.boluofan.support.utils.DateTimeUtils;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.support.utils.IntegerComparator;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.support.utils.UIUtils;
import com.fenvitec.boluofan.ui.activity.feed.FeedDetailActivity;
import com.fenvitec.boluofan.views.CircleImageView;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.fenvitec.joycommon.utils.MLog;
import com.fenvitec.joycommon.utils.NetworkUtils;
import com.fenvitec.joycommon.utils.VersionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RouRecyclerviewAdapter extends RecyclerView.Adapter<RouRecyclerviewAdapter.RouViewHolder> {
    /**
     * The list on screen, with ad rows stored inline among ordinary feeds; every position in this
     * class indexes it directly.
     */
    private List<FeedMainVO> mDatas;
    private Activity mContext;
    /**
     * Pool of every ad built by initAds; getQueueAd draws from a copy, so this pool stays whole
     * between rounds.
     */
    private List<FeedMainVO> mListAd = new ArrayList<>();
    /**
     * Ads still waiting to be placed by insertAd, taken from the head with poll.
     */
    private Queue<FeedMainVO> mQueueAd = new LinkedList<>();
    /**
     * Ad slots as 1-based row numbers from the strategy config, sorted with IntegerComparator;
     * slot 3 means index 2 of mDatas.
     */
    private List<Integer> mListAdLocation = new ArrayList<>();
    private int pageNum = 1;
    private boolean hasMore = true;
    /**
     * Set while a page request is in flight, so repeated binds of the last row start only one
     * request.
     */
    private boolean isLoadingNext = false;
    private DisplayImageOptions displayImageOptions;
    private NetWorkHelper netWorkHelper = NetWorkHelper.getInstance();
    private String mCircleId;
    public boolean isOkForShowTopButtonFlag = false;
    private FeedMainVO[] mAds = null;
    /**
     * Set by refreshData and cleared at the end of a full insertAd pass; while set, insertAd may
     * take the ad out of the first slot.
     */
    private boolean mIsRefresh = false;
    /**
     * Shared with getItemAd, which can rewrite its interval in place.
     */
    private CircleStrategyConfig mCircleStrategyConfig = null;

    /**
     * The constructor loads the ad pool but places no ads; placing first happens in setCountAndCid
     * or after a page loads.
     */
    public RouRecyclerviewAdapter(List<FeedMainVO> datas, Activity mContext, ImageView ivFeedSetFirst, String circleId) {
        mDatas = datas;
        this.mContext = mContext;
        this.mCircleId = circleId;
        if(datas!=null&&datas.size()>0){
            pageNum = 1;
            isLoadingNext = false;
        }
        displayImageOptions = DisplayImageOptionsBuilder.getExactlyDisplayImageOptions();
        initAds();
    }

    /**
     * The event's position indexes mDatas as it stands now, ad rows included; the row is marked as
     * praised as well as given the new count.
     */
    public void setPraiseCount(FeedEvent.PraiseFeed eventInfo) {
        mDatas.get(eventInfo.position).socialVo.praiseCount = Integer.valueOf(eventInfo.praiseCount);
        mDatas.get(eventInfo.position).feedVO.praise = true;
        notifyDataSetChanged();
    }

    /**
     * Same position rule as setPraiseCount; only the comment count changes.
     */
    public void setCommentCount(FeedEvent.CommentFeed eventInfo) {
        mDatas.get(eventInfo.position).socialVo.commentCount = Integer.valueOf(eventInfo.commentCount);
        notifyDataSetChanged();
    }

    /**
     * Keeps the current circle id, because a null cId leaves mCircleId as it is.
     */
    public void setCount(List<FeedMainVO> feedListModel) {
        setCountAndCid(feedListModel, null);
    }

    /**
     * A null or empty list swaps in a fresh empty list and turns paging off; a non-empty list
     * turns it back on. cId is applied only when the list is non-empty. The old list is
     * cleared before the swap, so passing in the list already held would empty it.
     */
    public void setCountAndCid(List<FeedMainVO> feedListModel, String cId) {
        if (null == feedListModel || feedListModel.size() == 0) {
            mDatas = new ArrayList<FeedMainVO>();
            hasMore = false;
        } else {
            if (null != cId) mCircleId = cId;

            if (null != mDatas) mDatas.clear();
            mDatas = feedListModel;
            pageNum = 1;
            isLoadingNext = false;
            hasMore = true;
        }
        this.insertAd();
        notifyDataSetChanged();
    }

    /**
     * Every row posted by the given user gets the new focus state, not only the first match.
     */
    public void setFocusByUserId(FocusEvent.ChangedFocusState entity) {
        if (null != mDatas && mDatas.size() > 0 && entity != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (entity.userId.equals(mDatas.get(i).userVO.userId)) {
                    mDatas.get(i).userVO.isFocus = entity.isFocus;
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Both listeners are set once per inflated row and read tags that onBindViewHolder sets on
     * every bind, so a reused view always acts on the feed it currently shows.
     */
    @Override
    public RouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ptrsgv_feeds_recyclerview, parent, false);
        final RouViewHolder holder = new RouViewHolder(view);
        holder.rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rlUser's tag is the bare FeedMainVO; a row without a user id opens nothing and
                // logs no event.
                FeedMainVO feedMainVO = (FeedMainVO) v.getTag();
                if (feedMainVO != null && feedMainVO.userVO != null
                        && !TextUtils.isEmpty(feedMainVO.userVO.userId)) {
                    UIUtils.gotoHomeActivity(mContext, feedMainVO.userVO.userId);
                    MobclickAgent.onEvent(mContext, "quanzi_feedposter");
                }

            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // root's tag is a FeedMainVoAndPosition, which also carries the thumbnail URL that
                // the Jelly Bean path passes on.
                FeedMainVoAndPosition feed = (FeedMainVoAndPosition) view.getTag();
                if (VersionUtils.hasJellyBean()) {
                    makeIntentAnimaiton(view, feed.urlThumbnail, feed.feedMainVO, feed.position);
                } else {
                    makeIntent(feed.feedMainVO, feed.position);
                }
            }
        });
        return new RouViewHolder(view);
    }

    /**
     * Ad rows skip the detail screen and go to the ad target; other rows pass the feed, its list
     * position and the ROU jump type.
     */
    private void makeIntent(FeedMainVO feedMainVO, int position) {
        if (feedMainVO.isAd) {
            startAdPage(feedMainVO.mCircleAD);
        } else {
            Intent intent = new Intent(mContext, FeedDetailActivity.class);
            intent.putExtra("FEED_MAIN_VO", feedMainVO);
            intent.putExtra("feed_position", position);
            intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.ROU.toString());
            mContext.startActivity(intent);
        }
    }


    /**
     * Same split as makeIntent, plus the thumbnail URL extra; the clicked view's drawing cache is
     * turned off after the launch.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void makeIntentAnimaiton(View view, String urlThumbnail, FeedMainVO feedMainVO, int position) {
        if (feedMainVO.isAd) {
            startAdPage(feedMainVO.mCircleAD);
        } else {
            Intent intent = new Intent(mContext, FeedDetailActivity.class);
            intent.putExtra("FEED_MAIN_VO", feedMainVO);
            intent.putExtra("feed_position", position);
            intent.putExtra("jump_type", ConstantKey.JumpTypeEnum.ROU.toString());
            intent.putExtra("FEED_THUMBNAIL", urlThumbnail);
            mContext.startActivity(intent);
            MLog.e("animation", "FEED_THUMBNAIL:" + urlThumbnail);
            view.setDrawingCacheEnabled(false);
        }
    }

    /**
     * Copies the ad's ops id, type, title and vertical image into an OpsPosters and asks FeedUtils
     * for the intent. A null intent does nothing. The click statistic is sent only after
     * startActivity returns, so an ActivityNotFoundException is logged without being counted.
     */
    private void startAdPage(CircleAD circleAD) {
        if (circleAD != null && mContext != null) {
            OpsPosters opsPosters = new OpsPosters();
            opsPosters.refId = circleAD.opsId;
            opsPosters.refType = circleAD.opsType;
            opsPosters.title = circleAD.title;
            opsPosters.coverKey = circleAD.verticalImg;
            Intent intentAd = FeedUtils.getStartIntent(mContext.getApplicationContext(), opsPosters);
            if (intentAd != null) {
                try {
                    mContext.startActivity(intentAd);
                    StatisticsGenerator.getInstance().generateHomeCircleAD(circleAD, false);
                } catch (ActivityNotFoundException e) {
                    GZUtils.outPrintln("圈子item跳转异常--ActivityNotFoundException！！！");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the row from mDatas at this position; each visibility is set in both directions so a
     * recycled view never keeps the state of the feed it showed before.
     */
    @Override
    public void onBindViewHolder(RouViewHolder holder, int position) {
        FeedMainVO feedMainVO = mDatas.get(position);
        String urlThumbnail = null;
        if (feedMainVO.feedVO != null) {
            if (feedMainVO.feedVO.imageInfos != null && feedMainVO.feedVO.imageInfos.size() > 0) {
                if (holder.coverIv.getVisibility() == View.GONE) {
                    holder.coverIv.setVisibility(View.VISIBLE);
                }

                // The first image alone decides the cover size and the URL; the image count only
                // affects the mark text view.
                urlThumbnail = setFeedFirstImageAndGeneratorUrlThumbnail(holder.coverIv,
                        feedMainVO.feedVO.imageInfos.get(0).w, feedMainVO.feedVO.imageInfos.get(0).h,
                        feedMainVO.feedVO.imageInfos.get(0).key, holder.longImgMarkTv, feedMainVO.feedVO.imageInfos.size());

                netWorkHelper.display(urlThumbnail, holder.coverIv, displayImageOptions);
            } else {
                if (holder.coverIv.getVisibility() == View.VISIBLE) {
                    holder.coverIv.setVisibility(View.GONE);
                }
                if (holder.longImgMarkTv.getVisibility() == View.VISIBLE) {
                    holder.longImgMarkTv.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(feedMainVO.feedVO.content)) {
                holder.feedContentTv.setVisibility(View.VISIBLE);
                holder.feedContentTv.setText(feedMainVO.feedVO.content);
            } else {
                holder.feedContentTv.setVisibility(View.GONE);
            }
        }

        // root gets the feed, its position and the thumbnail URL for the click handler; rlUser
        // gets the feed alone.
        holder.root.setTag(new FeedMainVoAndPosition(feedMainVO, position, urlThumbnail));
        holder.rlUser.setTag(feedMainVO);
        // Reflects only the latest bound position: binding row 15 or later sets it, binding row 14
        // clears it.
        isOkForShowTopButtonFlag = position >= 15;
        if (feedMainVO.userVO != null) {
            // The avatar is requested as a QiNiu thumbnail sized to 27dp converted to pixels.
            String url = QiNiuUtils.getQiniuThumbnaiImageUrl(feedMainVO.userVO.profileUrl,
                    DisplayUtil.dip2px(27), -1);
            netWorkHelper.display(url, holder.userCover);
            holder.usernameTv.setText(feedMainVO.userVO.nickName);
        }
        if (feedMainVO.socialVo != null) {
            holder.praiseNumTv.setText(String.valueOf(feedMainVO.socialVo.praiseCount));
            holder.commentNumTv.setText(String.valueOf(feedMainVO.socialVo.commentCount));
        }
        // The source circle name shows only when the circle id is the empty string or "CIDfocus"
        // and the feed has a name; any other circle id hides it.
        if ("".equals(mCircleId) || "CIDfocus".equals(mCircleId)) {
            if (!TextUtils.isEmpty(feedMainVO.circleName)) {
                holder.feedCircleName.setVisibility(View.VISIBLE);
                holder.feedCircleName.setText(String.format(mContext.getString(R.string.feed_come_from), feedMainVO.circleName));
            } else {
                holder.feedCircleName.setVisibility(View.GONE);
            }
        } else {
            holder.feedCircleName.setVisibility(View.GONE);
        }


        if (feedMainVO.feedVO != null && feedMainVO.feedVO.createTime != null) {
            holder.feedTime.setText(DateTimeUtils.getOffPostTime(feedMainVO.feedVO.createTime));
        }

        // Reaching the last row starts the next page, but only once the list holds at least a full
        // page; a shorter list is taken as complete. Example: with 30 rows and a page size of 20,
        // binding position 29 calls nextPage.
        if (getItemCount() >= ConstantValue.ServerConfig.mPageSize && getItemCount() - 1 == position) {
            nextPage();
        }

        // The popularize marker is the only visible sign that a row is an ad.
        if (feedMainVO.isAd) {
            holder.mTvPopularize.setVisibility(View.VISIBLE);
        } else {
            holder.mTvPopularize.setVisibility(View.GONE);
        }
    }

    /**
     * Each field is filled by the matching ViewInjector during ButterKnife.inject in the
     * constructor.
     */
    static class RouViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.cover_iv)
        ImageView coverIv;
        @InjectView(R.id.feed_content_tv)
        TextView feedContentTv;
        @InjectView(R.id.author_name_tv)
        TextView usernameTv;

        @InjectView(R.id.praise_num_tv)
        TextView praiseNumTv;
        @InjectView(R.id.book_comment_count_tv)
        TextView commentNumTv;
        @InjectView(R.id.rl_user)
        RelativeLayout rlUser;
        @InjectView(R.id.user_cover)
        CircleImageView userCover;
        @InjectView(R.id.feed_time)
        TextView feedTime;

        @InjectView(R.id.feed_circle_name)
        TextView feedCircleName;

        @InjectView(R.id.root)
        LinearLayout root;
        @InjectView(R.id.long_img_mark_tv)
        TextView longImgMarkTv;

        @InjectView(R.id.tv_popularize)
        TextView mTvPopularize;

        RouViewHolder(View itemView) {
            super(itemView);

            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Cancels pending loads for both image views before clearing them, so a slow load can't land
     * on a view that is already bound to another feed.
     */
    @Override
    public void onViewRecycled(RouViewHolder holder) {
        ImageLoader.getInstance().cancelDisplayTask(holder.coverIv);
        ImageLoader.getInstance().cancelDisplayTask(holder.userCover);
        holder.coverIv.setImageDrawable(null);
        holder.userCover.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }


    /**
     * Tag for the root click: the feed, its position at bind time and the cover thumbnail URL,
     * which is null for a feed without feedVO or images.
     */
    static class FeedMainVoAndPosition {
        public FeedMainVO feedMainVO;
        public int position;
        public String urlThumbnail;

        public FeedMainVoAndPosition(FeedMainVO feedMainVO, int position, String urlThumbnail) {
            this.feedMainVO = feedMainVO;
            this.position = position;
            this.urlThumbnail = urlThumbnail;
        }
    }

    /**
     * 设置广告
     */
    private void initAds() {
        // Does nothing when ads are off, the network is down or the ad bean or list is null; the
        // old pool then stays. An ad without a feed is left out of mListAd.
        if (ConstantValue.AD.SHOW_ADS) {
            if (NetworkUtils.checkNetState(mContext)) {
                CircleADsBean circleAdList = GlobalAdsModel.getCircleADsBean();
                if (null != circleAdList) {
                    List<CircleAD> listCircleAD = circleAdList.ads;
                    if (null != listCircleAD) {
                        mCircleStrategyConfig = circleAdList.strategyConfig;
                        int adSize = listCircleAD.size();
                        FeedMainVO itemAd;
                        mListAd.clear();
                        for (int i = 0; i < adSize; i++) {
                            itemAd = getItemAd(listCircleAD.get(i), mCircleStrategyConfig);
                            if (null != itemAd) mListAd.add(itemAd);
                        }
                        mListAdLocation.clear();
                        if (null != mCircleStrategyConfig && !GZUtils.isEmptyCollection(mCircleStrategyConfig.feedLocation)) {
                            mListAdLocation.addAll(mCircleStrategyConfig.feedLocation);
                            Collections.sort(mListAdLocation, new IntegerComparator(true));
                        }
                        mQueueAd.clear();
                        Queue<FeedMainVO> ad = getQueueAd();
                        if (null != ad) mQueueAd.addAll(getQueueAd());
                    }
                }
            }
        }
    }

    /**
     * 判断第一条广告后面的广告位置上有没有广告
     */
    private boolean haveAdBehind() {
        // Copies the slots, drops one copy of the smallest and checks whether any remaining slot
        // holds an ad. Example: slots 3, 8 and 15 with 10 rows drop 3, check index 7, and skip 15
        // because index 14 is past the end.
        if (GZUtils.isEmptyCollection(mListAdLocation) || GZUtils.isEmptyCollection(mDatas)) {
            return false;
        }
        int adSize = mListAdLocation.size();

        List<Integer> listAdLocationTemp = new ArrayList<>(adSize);
        listAdLocationTemp.addAll(mListAdLocation);
        listAdLocationTemp.remove(Collections.min(listAdLocationTemp));

        Integer temp;
        FeedMainVO feed;
        for (int i = 0, size = listAdLocationTemp.size(); i < size; i++) {
            temp = listAdLocationTemp.get(i);
            int index = temp - 1;
            if (index >= mDatas.size()) continue;
            feed = mDatas.get(index);
            if (null == feed) continue;
            if (feed.isAd) {
                return true;
            }
        }
        return false;
    }

    /**
     * 目前将广告帖子时间生成1-10d内的随机值
     */
    private String randomAdFeedCreateTime() {
        // Steps back a random number of hours from now, GZUtils.getRandom(1, 240), and formats the
        // result with DateTimeUtils.getFullDateTime.
        long localTime = System.currentTimeMillis();
        long randomTime = GZUtils.getRandom(1, 240);
        long adFeedCreateTimeMillis = localTime - randomTime * 60 * 60 * 1000;
        return DateTimeUtils.getFullDateTime(adFeedCreateTimeMillis);
    }

    /**
     * 封装一条包含ad数据的FeedMainVO
     * 帖子时间,和点赞,评论数由随机数给定
     *
     * @param circleADs
     * @param strategy
     */
    private FeedMainVO getItemAd(CircleAD circleADs, CircleStrategyConfig strategy) {
        // Returns null when the ad or its feed is missing. Otherwise the ad's own feed object is
        // changed in place and returned, so mListAd and the CircleAD share it.
        FeedMainVO itemAd = null;
        if (null == circleADs || null == circleADs.feed) return itemAd;
        if (strategy == null) {
            strategy = new CircleStrategyConfig();
        } else {
            // A non-positive interval is replaced with 600 on the passed config itself, which is
            // mCircleStrategyConfig when called from initAds, so insertAd later sees the new
            // value.
            if (strategy.interval <= 0) strategy.interval = 10 * 60L;
        }
        itemAd = circleADs.feed;//新来自服务器的广告
        itemAd.socialVo = new SocialVO();//用来封装广告的点赞和评论数
        itemAd.mCircleAD = circleADs;//用来封装广告点击跳转过程中需要的信息
        itemAd.isAd = true;//是否是广告

        int randomMinValue;
        // An empty randomRange makes both bounds 0; otherwise its smallest and largest values
        // bound the random praise and comment counts. For example, a range of 50, 10 and 30 gives
        // bounds 10 and 50.
        if (GZUtils.isEmptyCollection(strategy.randomRange)) {
            randomMinValue = 0;
        } else {
            randomMinValue = Collections.min(strategy.randomRange);
        }

        int randomMaxValue;
        if (GZUtils.isEmptyCollection(strategy.randomRange)) {
            randomMaxValue = 0;
        } else {
            randomMaxValue = Collections.max(strategy.randomRange);
        }

        itemAd.socialVo.praiseCount = GZUtils.getRandom(randomMinValue, randomMaxValue);
        itemAd.socialVo.commentCount = GZUtils.getRandom(randomMinValue, randomMaxValue);

        // feedVO must be non-null here; a missing createTime is filled with a random past time.
        if (TextUtils.isEmpty(itemAd.feedVO.createTime)) {
            itemAd.feedVO.createTime = randomAdFeedCreateTime();
        }
        return itemAd;
    }

    /**
     * Rebuilds the ad pool and queue and flags the next insertAd as a refresh; nothing is placed
     * until setCountAndCid or a page load calls insertAd.
     */
    public void refreshData() {
        initAds();
        mIsRefresh = true;
    }

    /**
     * 获取position位置的item,position起始为0,越界返回null
     * @param position
     */
    public FeedMainVO getFeed(int position) {
        if(!GZUtils.isEmptyCollection(mDatas) && position >= 0 && position < mDatas.size()){
            return mDatas.get(position);
        }
        return null;
    }

    /**
     * 判断item是否是广告position起始为0
     * @param position
     */
    public boolean isAdItem(int position) {
        if(!GZUtils.isEmptyCollection(mDatas) && position >= 0 && position <mDatas.size()){
            try {
                FeedMainVO item = mDatas.get(position);
                return item.isAd;
            } catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 得到广告列表位置,用于计费统计，position起始值为0
     */
    public List<Integer> getAdListPosition() {
        // Turns each 1-based slot into a 0-based row index and drops null or non-positive slots,
        // so slots 3 and 8 give 2 and 7. With no slots it returns null rather than an empty list.
        List<Integer> adListPosition = null;
        if (!GZUtils.isEmptyCollection(mListAdLocation)) {
            adListPosition = new ArrayList<>(mListAdLocation.size());
            for (Integer item : mListAdLocation) {
                if (null != item) {
                    Integer itemTemp = item - 1;
                    if (itemTemp >= 0) adListPosition.add(itemTemp);
                }
            }

        }
        return adListPosition;
    }


    /**
     * 两种情况会加载第一个广告:
     * 1.一个都没有
     * 2.上一个已经超过规定的时间
     */
    private void insertAd() {
        // Ads are placed only when ads are on, the network is up and the circle id is the empty
        // string.
        if (ConstantValue.AD.SHOW_ADS && NetworkUtils.checkNetState(mContext)) {
            if (mCircleId != null && mCircleId.equals("")) {
                if (!mQueueAd.isEmpty() && !mListAdLocation.isEmpty() && !mListAd.isEmpty() && !GZUtils.isEmptyCollection(mDatas)) {
                    int sizeTemp;
                    int indexTemp;
                    int indexTempOffset;
                    FeedMainVO feed;
                    FeedMainVO feedTemp;
                    // Each slot is checked against the list as it grows, because an insert shifts
                    // later rows; sizeTemp is recomputed on every pass. A slot past the end or
                    // below 1 is skipped.
                    for (Integer temp : mListAdLocation) {
                        sizeTemp = mDatas.size() - 1;
                        indexTemp = temp;
                        indexTempOffset = indexTemp - 1;
                        if (indexTempOffset > sizeTemp || indexTempOffset < 0) continue;
                        try {
                            feed = mDatas.get(indexTempOffset);
                            if (null != feed) {
                                // Removal happens only on a refresh and only at the smallest slot,
                                // when less than the interval has passed since the saved first
                                // ad's firstShowTime.
                                if (feed.isAd) {//刷新时第一个广告显示时间未超过阈值,把该广告item去除
                                    if (mIsRefresh && Collections.min(mListAdLocation) == indexTemp) {
                                        feedTemp = AdUtils.getFirstCircleAd(mContext);
                                        if (feedTemp != null) {
                                            long lastFeedCreateTime = feedTemp.mCircleAD.firstShowTime;
                                            if (System.currentTimeMillis() - lastFeedCreateTime < AdUtils.sec2TimeMillis(mCircleStrategyConfig.interval)) {//上次广告实时间还没到,必须去除
                                                mDatas.remove(indexTempOffset);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty queue ends the whole pass here, before mIsRefresh
                                    // is cleared.
                                    feedTemp = mQueueAd.peek();//只获取(或看一眼)，而不移除
                                    if (feedTemp != null) {
                                        feed = AdUtils.getFirstCircleAd(mContext);
                                        // With no saved first ad, every open slot gets the next
                                        // queued ad.
                                        if (null == feed) {//是否还没插入广告
                                            mDatas.add(indexTempOffset, mQueueAd.poll());
                                        } else {
                                            // Later slots always get an ad. The first slot gets
                                            // one only when no later slot holds an ad and more
                                            // than the interval has passed since the saved first
                                            // ad was shown.
                                            if (Collections.min(mListAdLocation) != indexTemp) {//是否不是第一个广告
                                                mDatas.add(indexTempOffset, mQueueAd.poll());
                                            } else {//如果往后面没有广告item,判断广告是否可以继续显示
                                                if (!haveAdBehind()) {//没有广告item
                                                    long lastFeedCreateTime = feed.mCircleAD.firstShowTime;//获取第一条广告保存到本地的时间
                                                    if (System.currentTimeMillis() - lastFeedCreateTime > AdUtils.sec2TimeMillis(mCircleStrategyConfig.interval)) {//上次广告实时间已到,必须继续显示广告
                                                        mDatas.add(indexTempOffset, mQueueAd.poll());
                                                    }
                                                }
                                            }
                                        }
                                    } else {//队列已没有广告item
                                        return;
                                    }
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    mIsRefresh = false;
                    // Leftover ads are dropped only once the list reaches past the largest slot,
                    // so slots still beyond the end keep their ads for the next page.
                    if (!mQueueAd.isEmpty() && mDatas.size() > Collections.max(mListAdLocation)) {
                        //mQueueAd没有被全部使用,清空
                        mQueueAd.clear();
                    }
                }
            }
        }
    }

    /**
     * Stamps the current time on the ad in the first slot and saves it through AdUtils; insertAd
     * reads it back with getFirstCircleAd to time the interval. Nothing is saved when that slot
     * holds no ad.
     */
    public void saveFirstAd2Local() {
        FeedMainVO feedMainVO = getFirstAd();
        if (feedMainVO != null) {
            feedMainVO.mCircleAD.firstShowTime = System.currentTimeMillis();
            AdUtils.saveFirstCircleAd(mContext, feedMainVO);
        }
    }

    /**
     * 得到第一个广告item
     */
    public FeedMainVO getFirstAd() {
        FeedMainVO feedMainVO = null;
        if (GZUtils.isEmptyCollection(mDatas) || GZUtils.isEmptyCollection(mListAdLocation)) {
            return feedMainVO;
        }
        // A smallest slot of 0 or less gives a negative index; the IndexOutOfBoundsException from
        // get is caught and null is returned.
        int firstADPosition = Collections.min(mListAdLocation) - 1;
        try {
            if (firstADPosition < mDatas.size()) {
                feedMainVO = mDatas.get(firstADPosition);
                if (null == feedMainVO || !feedMainVO.isAd) feedMainVO = null;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return feedMainVO;
    }

    /**
     * 随机从广告池里面获取X条广告,并剔除这些广告最终返回一个new
     */
    private Queue<FeedMainVO> getQueueAd() {
        Queue<FeedMainVO> queueAd = null;
        if (GZUtils.isEmptyCollection(mListAd) || GZUtils.isEmptyCollection(mListAdLocation)) return queueAd;
        // Draws up to one ad per slot without repeats by removing each pick from a copy of
        // mListAd. Example: 5 ads and 3 slots give 3 distinct ads; 2 ads and 3 slots give both ads
        // and then stop.
        List<FeedMainVO> listAdTemp = new ArrayList<>(mListAd.size());
        listAdTemp.addAll(mListAd);
        int adLocationCount = mListAdLocation.size();//需要加入广告量
        queueAd = new LinkedList<>();
        FeedMainVO feedTemp;
        for (int i = 0; i < adLocationCount; i++) {
            if (listAdTemp.isEmpty()) break;
            try {
                int randomIndex = GZUtils.getRandom(0, listAdTemp.size() - 1);
                feedTemp = listAdTemp.remove(randomIndex);
                queueAd.offer(feedTemp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return queueAd;
    }
    /**
     * Both branches pass the current circle id on; isLoadingNext is cleared only by nextAll's
     * success or error callback.
     */
    private void nextPage() {
        if (!isLoadingNext && hasMore) {
            isLoadingNext = true;
            if("".equals(mCircleId)){
                nextAll("");
            }else{
                nextAll(mCircleId);
            }
        }
    }

    private void nextAll(String cricleId) {
        // The request cursor is the uniqueId of the current last row, which may be an ad row.
        ApiImpl.getInstance().getFeedList(ConstantValue.UserInfos.getUserId(),
                mDatas.get(mDatas.size() - 1).uniqueId, cricleId, new NewSimpleJoyResponce<FeedListModel>() {
                    @Override
                    public void onSuccess(FeedListModel response) {
                        // Appended rows receive ads only in slots that are still free, through
                        // insertAd before the list is redrawn.
                        if (response != null && response.datas != null && response.datas.size() > 0) {
                            mDatas.addAll(response.datas);
                        } else {
                            // An empty or null page stops paging until setCountAndCid gets a
                            // non-empty list. onError leaves hasMore set, so the next bind of the
                            // last row tries again.
                            pageNum--;
                            hasMore = false;
                        }
                        isLoadingNext = false;
                        insertAd();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(JoyBaseException errorMsg, FeedListModel errorBean) {
                        pageNum--;
                        isLoadingNext = false;
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        // Returns false when mContext is null; otherwise the base class decides.
                        return RouRecyclerviewAdapter.this.mContext == null ? false : super.onFinish(task);
                    }
                });
    }
    private String setFeedFirstImageAndGeneratorUrlThumbnail(
                                                             ImageView feedImage,
                                                             int width,
                                                             int height,
                                                             String imgUrl,
                                                             TextView longImgMaskTv,
                                                             int picSize) {
        // Sizes the cover to half of the screen width less 33dp and caps its height at four times
        // that width. Example: on a 1080-pixel screen with dp2px(33) = 99, neww is 490 and maxTh
        // is 1960.
        int neww;
        int h = 0;
        int margin = 33;
        neww = (ConstantValue.SystemInfo.SCREENWIDTH - SystemUtil.dp2px(mContext, margin)) / 2;
        int maxTh = neww * 4;

        h = (int) SystemUtil.getHeight(neww, width, height);
        // The mark view shows for several images, or for an image taller than the cap, and the
        // check runs before the height is clamped.
        if (picSize > 1 || h > maxTh) {

            if (longImgMaskTv.getVisibility() == View.GONE) {
                longImgMaskTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (longImgMaskTv.getVisibility() == View.VISIBLE) {
                longImgMaskTv.setVisibility(View.GONE);
            }
        }
        if (h > maxTh) {
            h = maxTh;
        }
        ViewGroup.LayoutParams params = feedImage.getLayoutParams();
        // New layout params are set only when the height changes, so rebinding a row of the same
        // height does not request a new layout.
        if (params == null || params.height != h) {
            RelativeLayout.LayoutParams llLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,h);
            feedImage.setLayoutParams(llLayoutParams);
        }
        String url = "";
        // Images more than four times taller than wide get a crop URL that is neww wide and maxTh
        // high; all others get a QiNiu thumbnail URL at width neww.
        double ww = height * 1.0 / width;//可以根据最大的宽度的高度来算出最大的高度，如果我们的宽高比超过这个比例，就做裁剪
        if (ww > 4) {
            url = ConstantValue.ConfigInfo.IMAGEURL + imgUrl + "?imageMogr2/auto-orient/thumbnail/" + neww + "x/crop/x" + maxTh;
        } else {
            url = QiNiuUtils.getQiniuThumbnaiImageUrl(ConstantValue.ConfigInfo.IMAGEURL + imgUrl,
                    neww, width);
        }
        return url;
    }

    /**
     * Only the first feed whose feedId matches is updated, and every row checked must have a
     * non-null feedVO.
     */
    public void setCollectChange(String id,boolean favorites){
        if(mDatas != null && mDatas.size() != 0){
            for (FeedMainVO feedMainVO : mDatas) {
                if(feedMainVO.feedVO.feedId.equals(id)){
                    feedMainVO.feedVO.favorites = favorites;
                    break;
                }
            }
        }
    }
}
