/*
 * A small dropdown menu offering either an add-to-blacklist row or a remove-from-blacklist row,
 * never both at once. The first constructor inflates the layout, caches both rows and fixes the
 * window's width and touch behaviour. showPopupWindow then acts as a toggle: it picks which row to
 * reveal from the caller's flag and anchors the menu under a view, or dismisses it if it is
 * already open. Callers wire their click handlers onto the rows returned by getAddView and
 * getRemoveView.
 */
package com.fenvitec.boluofan.views.popupWindow;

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

/**
 * @desc 私聊设置popupwindow
 */
public class ChattingPopupWindow extends PopupWindow {

    private Context mContext;
    private View convertView;

    private RelativeLayout addToBlackListRl;
    private RelativeLayout removeFromBlackListRl;
    private int popWidth;

    public ChattingPopupWindow(Context context) {
        super(context);
        mContext = context;
        convertView = LayoutInflater.from(context).inflate(R.layout.popup_chatting, null);
        addToBlackListRl = (RelativeLayout) convertView.findViewById(R.id.add_to_blacklist_rl);
        removeFromBlackListRl = (RelativeLayout) convertView.findViewById(R.id.remove_from_blacklist);
        // The width is fixed in pixels and kept in a field so showPopupWindow can compute the
        // horizontal offset before the window has been measured.
        popWidth = SystemUtil.dp2px(context, 140);
        setWidth(popWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusability, this makes a tap outside the menu close it.
        this.setOutsideTouchable(true);
        this.update();

        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The content view is installed only after size and touch settings are applied.
        this.setContentView(convertView);
    }

    /**
     * This constructor inflates nothing, so convertView, both rows and popWidth stay unset and
     * every other method here depends on the first constructor.
     */
    public ChattingPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks the row up again on convertView instead of returning the cached field; either way it
     * is the same view that showAddUI toggles.
     */
    public RelativeLayout getAddView() {
        return (RelativeLayout) this.convertView.findViewById(R.id.add_to_blacklist_rl);
    }

    public RelativeLayout getRemoveView() {
        return (RelativeLayout) this.convertView.findViewById(R.id.remove_from_blacklist);
    }

    /**
     * The two rows are mutually exclusive: this one and showRemoveUI each make one VISIBLE and the
     * other GONE.
     */
    public void showAddUI() {
        addToBlackListRl.setVisibility(View.VISIBLE);
        removeFromBlackListRl.setVisibility(View.GONE);
    }

    public void showRemoveUI() {
        addToBlackListRl.setVisibility(View.GONE);
        removeFromBlackListRl.setVisibility(View.VISIBLE);
    }

    /**
     * isInblackList true reveals the remove row, false the add row; a second call while open
     * closes the menu.
     */
    public void showPopupWindow(View parent, boolean isInblackList) {
        if (!this.isShowing()) {

            if (isInblackList) {
                showRemoveUI();
            } else {
                showAddUI();
            }
            // 弹窗右侧与锚点右侧对齐, 留出7dp边距
            int offX = parent.getWidth() - popWidth - SystemUtil.dp2px(mContext, 7);
            this.showAsDropDown(parent, offX, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Safe to call whether or not the menu is open.
     */
    public void dismissPopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

}
