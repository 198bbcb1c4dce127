/*
 * Shows a full-width drop-down grid of feed circles and broadcasts the user's choice on the event
 * bus. One shared instance is created lazily. Its constructor fills the grid from the circle list
 * last saved in shared preferences and makes sure the hot and focus entries sit at indexes 1 and
 * 2. Each opening asks the server for the circle list again, puts the all, hot and focus entries
 * in front, refreshes the adapter and saves the result for the next start. A tap posts a
 * SwitchCircle event, or opens the login screen for the focus entry when no user is logged in, and
 * then closes the popup.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.event.FeedEvent;
import com.fenvitec.boluofan.newbean.circle.Circle;
import com.fenvitec.boluofan.newmodel.CircleModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.boluofan.ui.activity.login.LoginActivity;
import com.fenvitec.boluofan.ui.adapter.BaseAdapter;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CircleShowDialog extends PopupWindow {

    private GridView gridView;

    private Context mContext;

    private String circleId;

    private String circleName;

    private CircleDialogAdapter mCircleDialogAdapter = null;

    private ArrayList<Circle> circles;

    private boolean isDisplayMineFocus;

    /**
     * volatile lets the double-checked lock in getInstance hand other threads only a fully built
     * instance.
     */
    private volatile static CircleShowDialog circleShowDialog;

    private CircleShowDialog(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_all_circle, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen height minus the dip2px results for 56 and 24, so the popup stops
        // short of the full screen.
        this.setHeight(DisplayUtil.getScreenHeight(context) - DisplayUtil.dip2px(56) - DisplayUtil.dip2px(24));
        this.setAnimationStyle(R.style.popup_anim_style);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is needed for the outside-touch setting to close the popup on
        // older platform versions. This one is translucent black.
        ColorDrawable cd = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(cd);
        this.gridView = (GridView) view.findViewById(R.id.gv_circles);
        mCircleDialogAdapter = new CircleDialogAdapter();
        // Nothing is saved before the first successful fetch, so the list can be null here. The
        // grid then starts empty until getAllCircle succeeds.
        circles = (ArrayList<Circle>) SharePrefUtil.getObj(mContext, "ALL_CIRCLE");
        if (circles != null) {
            // A list saved by getAllCircle already has "CIDhotfeed" at index 1 and is kept as it
            // is. Otherwise hot and focus are inserted at 1 and 2, and the existing first element
            // stays first.
            if (circles.size() < 2 || !"CIDhotfeed".equals(circles.get(1).circleId)) {
                addCircleByLocation("CIDhotfeed", mContext.getString(R.string.hot_circle), 1);
                addCircleByLocation("CIDfocus", mContext.getString(R.string.my_focus_feeds), 2);
            }
            mCircleDialogAdapter.setCount(circles);
        }
        gridView.setAdapter(mCircleDialogAdapter);
        initItemClickEvent();
        this.update();
        this.setContentView(view);
    }

    /**
     * The context is used only when the instance is first created. Later calls return that same
     * popup whatever context they pass.
     */
    public static CircleShowDialog getInstance(Context context) {
        if (circleShowDialog == null) {
            synchronized (CircleShowDialog.class) {
                if (circleShowDialog == null) {
                    circleShowDialog = new CircleShowDialog(context);
                }
            }
        }
        return circleShowDialog;
    }

    private void initItemClickEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {    //0代表“全部圈子”
                    circleId = "";
                    circleName = "全部圈子";
                    EventBus.getDefault().post(new FeedEvent.SwitchCircle(circleId, circleName));
                } else if (position == 2) {
                    if (ConstantValue.UserInfos.hasUserInfo()) {
                        circleId = circles.get(position).circleId;
                        circleName = circles.get(position).circleName;
                        EventBus.getDefault().post(new FeedEvent.SwitchCircle(circles.get(position).circleId, circleName));
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("CIDfocus", 2);
                        mContext.startActivity(intent);
                    }
                    MobclickAgent.onEvent(mContext, "My_focus");
                } else {
                    // The hot entry at index 1 and the server circles from index 3 are all handled
                    // here, using the id and name stored in the list.
                    circleId = circles.get(position).circleId;
                    circleName = circles.get(position).circleName;
                    EventBus.getDefault().post(new FeedEvent.SwitchCircle(circles.get(position).circleId, circleName));
                }
                // Runs after every branch, so the popup also closes when it redirects to login.
                dismissPopupWindow();
            }
        });
    }

    /**
     * The first argument is stored as the circle id and the second as the name. The new entry
     * pushes later ones one index to the right: [A, B] with position 1 becomes [A, hot, B].
     */
    private void addCircleByLocation(String name, String desc, int position) {
        Circle circle = new Circle();
        circle.circleId = name;
        circle.circleName = desc;
        circles.add(position, circle);
    }

    /**
     * Acts as a toggle: a call while the popup is showing closes it. Each opening also starts a
     * fresh fetch of the list.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            this.showAsDropDown(view, view.getLayoutParams().width, 0);
            getAllCircle();
        } else {
            this.dismiss();
        }
    }

    public void dismissPopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    public boolean isDisplayMineFocus() {
        return isDisplayMineFocus;
    }

    public void setIsDisplayMineFocus(boolean isDisplayMineFocus) {
        this.isDisplayMineFocus = isDisplayMineFocus;
    }

    /**
     * On success the list is replaced by the server data, and all, hot and focus are inserted at
     * 0, 1 and 2. The server circles [X, Y] become [all, hot, focus, X, Y]. A null or empty result
     * leaves the current list and adapter unchanged.
     */
    private void getAllCircle() {
        try {
            ApiImpl.getInstance().getCircleList(ConstantValue.UserInfos.getUserId(), new NewSimpleJoyResponce<CircleModel>() {
                @Override
                public boolean onFinish(NewNetworkTask newNetworkTask) {
                    return true;
                }

                @Override
                public void onSuccess(CircleModel circleModel) {
                    if (circleModel.datas != null && !circleModel.datas.isEmpty()) {
                        circles = circleModel.datas;
                        addCircleByLocation("", mContext.getString(R.string.all_circle), 0);
                        addCircleByLocation("CIDhotfeed", mContext.getString(R.string.hot_circle), 1);
                        addCircleByLocation("CIDfocus", mContext.getString(R.string.my_focus_feeds), 2);
                        mCircleDialogAdapter.setCount(circles);
                        // The saved list already holds the three leading entries, so the
                        // constructor check on index 1 finds hot there next time.
                        SharePrefUtil.saveObj(mContext, "ALL_CIRCLE", circles);
                    }
                }

                @Override
                public void onError(JoyBaseException errorException, CircleModel errorModel) {
                    super.onError(errorException, errorModel);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while sending the request are printed and the popup keeps its
            // current list.
            e.printStackTrace();
        }

    }

    /**
     * ButterKnife.inject fills these fields from the row view through the matching injector.
     */
    static class ViewHolder {
        @InjectView(R.id.circle_cover)
        ImageView circleCover;
        @InjectView(R.id.circle_name)
        TextView circleName;
        @InjectView(R.id.tv_feed_count)
        TextView tvFeedCount;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public class CircleDialogAdapter extends BaseAdapter<Circle> {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the holder kept in the view's tag, so each widget is looked up
            // only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_circle, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Circle c = list.get(position);
            // Rows 0 to 2 get fixed icons and texts. Row 2 shows the entry's own name and clears
            // the count text, which a recycled row may still hold.
            switch (position) {
                case 0:
                    holder.circleCover.setImageResource(R.drawable.circle_all);
                    holder.circleName.setText(mContext.getString(R.string.all_circle));
                    holder.tvFeedCount.setText(mContext.getString(R.string.all_circle_count));
                    break;
                case 1:
                    holder.circleCover.setImageResource(R.drawable.ic_feed_hot);
                    holder.circleName.setText(mContext.getString(R.string.hot_circle));
                    holder.tvFeedCount.setText(mContext.getString(R.string.hot_circle_count));
                    break;
                case 2:
                    holder.circleCover.setImageResource(R.drawable.ic_feed_focus);
                    holder.circleName.setText(c.circleName);
                    holder.tvFeedCount.setText("");
                    break;
                default:
                    if (null != c) {
                        if (null != c.coverKey) {
                            NetWorkHelper.getInstance().display(ConstantValue.ConfigInfo.IMAGEURL + c.coverKey, holder.circleCover);
                        }
                        if (null != c.circleName) {
                            holder.circleName.setText(c.circleName);
                        }
                        // counts of 10000 and more are shown in thousands, e.g. "12.0k"
                        if (c.feedCount != null) {
                            // feedCount is a string, so a non-numeric value makes parseInt throw
                            // while the row is drawn. For 15678 the division gives 15.678, floor
                            // gives 15.0 and the text is "15.0k". 9999 is shown unchanged.
                            if (Integer.parseInt(c.feedCount) >= 10000) {
                                double count = Math.floor(Integer.parseInt(c.feedCount) / 1000.00);
                                holder.tvFeedCount.setText(String.valueOf(count + "k"));
                            } else {
                                holder.tvFeedCount.setText(c.feedCount);
                            }
                        }
                    }
                    break;
            }
            return convertView;
        }
    }
}
