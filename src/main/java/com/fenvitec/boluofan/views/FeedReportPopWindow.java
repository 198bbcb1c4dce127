/*
 * Builds a small popup menu with report and delete rows inflated from a layout; it is 140dp wide
 * and as tall as its content. Callers fetch the rows to attach click handlers, hide or show each
 * row, and call showPopupWindow with an anchor view. That call opens the popup below the anchor,
 * or closes it if it is already open.
 */
package com.fenvitec.boluofan.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.SystemUtil;

public class FeedReportPopWindow extends PopupWindow {

    /**
     * Set only by the Context constructor; the row getters and visibility methods read it.
     */
    private View convertView;
    private Context mContext;
    private int popWidth;

    public FeedReportPopWindow(Context context) {
        super(context);
        mContext = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.popup_feeddetail, null);
        popWidth = SystemUtil.dp2px(context, 140f);
        setWidth(popWidth);//宽高设置
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置pop获取焦点
        setFocusable(true);
        //允许pop外部触摸
        setOutsideTouchable(true);

        //更新popwindow的状态
        update();
        // ARGB 0 makes the popup's own background fully transparent, so only the inflated layout
        // shows.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setContentView(convertView);
    }

    public FeedReportPopWindow(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    public RelativeLayout getReportView() {
        return (RelativeLayout) convertView.findViewById(R.id.layout_report);
    }

    public RelativeLayout getDeleteView() {
        return (RelativeLayout) convertView.findViewById(R.id.layout_delete);
    }

    /**
     * Both rows share one split line view, so whichever gone or visible call runs last decides
     * whether it shows.
     */
    public void goneDelete() {
        convertView.findViewById(R.id.comment_item_split_line).setVisibility(View.GONE);
        getDeleteView().setVisibility(View.GONE);
    }

    public void visibleDelete() {
        convertView.findViewById(R.id.comment_item_split_line).setVisibility(View.VISIBLE);
        getDeleteView().setVisibility(View.VISIBLE);
    }

    public void goneReport() {
        convertView.findViewById(R.id.comment_item_split_line).setVisibility(View.GONE);
        getReportView().setVisibility(View.GONE);
    }

    public void visibleReport() {
        convertView.findViewById(R.id.comment_item_split_line).setVisibility(View.VISIBLE);
        getReportView().setVisibility(View.VISIBLE);
    }

    /**
     * Works as a toggle: a call while the popup is showing dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popwindow
            int off = parent.getWidth() - popWidth - SystemUtil.dp2px(mContext, 7f);
            // off puts the popup's right edge 7dp inside the anchor's right edge: at density 3,
            // with an anchor of 1080px and a popup of 420px, off = 1080 − 420 − 21 = 639, so the
            // right edge lands at 1059.
            this.showAsDropDown(parent, off, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Dismisses only while showing, so a call on a closed popup does nothing.
     */
    public void dismissPopupWindow(){
        if(this.isShowing()){
            this.dismiss();
        }
    }
}
