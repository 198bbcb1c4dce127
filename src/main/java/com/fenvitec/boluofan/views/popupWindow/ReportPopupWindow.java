/*
 * A one-item popup that starts the report screen for a comment. The constructor stores the comment
 * id and ops type, sizes the window to its content and makes it close on outside taps. Its whole
 * content view is the click target. A tap dismisses the popup and opens ReportActivity with the
 * stored id, the fixed type "COMMENT" and the ops type. showPopupWindow toggles the popup, placing
 * it over the anchor's upper area.
 */
package com.fenvitec.boluofan.views.popupWindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.SystemUtil;
import com.fenvitec.boluofan.ui.activity.report.ReportActivity;

/**
 * @desc 举报评论
 */
public class ReportPopupWindow extends PopupWindow {

    private Context mContext;
    private View convertView;

    private RelativeLayout addToBlackListRl;
    private RelativeLayout removeFromBlackListRl;
    /**
     * Captured at construction and sent as the "reportId" extra on every tap.
     */
    private String mCommentId;
    private String mOpsType;

    private int popWidth;

    /**
     * commentId and opsType are copied into the intent unchanged.
     */
    public ReportPopupWindow(Context context,String commentId,String opsType) {
        super(context);
        mContext = context;
        mCommentId = commentId;
        mOpsType = opsType;
        convertView = LayoutInflater.from(context).inflate(R.layout.popup_report, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Tapping anywhere in the inflated layout triggers the report, not a specific child.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("reportId",mCommentId);
                intent.putExtra("reportType","COMMENT");
                intent.putExtra("opsType",mOpsType);
                // Closes the popup before the new screen starts, so it does not stay open over the
                // calling screen.
                dismissPopupWindow();
                mContext.startActivity(intent);
            }
        });
        this.setContentView(convertView);
    }

    /**
     * Leaves the fields unset and registers no click handler, so only the three-argument
     * constructor produces a working popup.
     */
    public ReportPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int offX =SystemUtil.dp2px(mContext,50);
            // showAsDropDown positions relative to the anchor's bottom edge. Subtracting the
            // anchor height moves the origin to its top, so the popup's top lands 30dp below the
            // anchor's top, whatever the anchor's height.
            int offY =-parent.getHeight() + SystemUtil.dp2px(mContext,30);
            this.showAsDropDown(parent,offX,offY);
        } else {
            this.dismiss();
        }
    }

    /**
     * Does nothing when the popup is already hidden.
     */
    public void dismissPopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

}
