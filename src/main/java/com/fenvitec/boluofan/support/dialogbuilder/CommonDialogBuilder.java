/*
 * Builds a single-choice AlertDialog listing DialogItemModel rows, each with a title and a
 * description. Callers set a title, the rows and a listener, then call create, which inflates one
 * row per item, highlights the row whose title occurs in the stored picture-quality setting, and
 * adds a spacer at the bottom. Tapping a row passes its position to the listener, moves the
 * highlight and dismisses the dialog; saving the choice is left to the listener.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.sharepref.SharePrefUtil;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.util.List;

public class CommonDialogBuilder {


    private List<String> mPathList;
    /**
     * Set by create and dismissed by row taps; null until create runs.
     */
    public AlertDialog mDialog;
    private int mSelectedItem;
    private LinearLayout mContainer;

    private String mTitle;
    private Context context;
    private OnItemClickListener mListener;
    private DownLoadPathHelper pathHelper;
    private String mDefaultPath;
    private List<DialogItemModel> datas;
    private OnItemClickListener onItemClickListener;
    public CommonDialogBuilder(Context context) {

        if (context != null) {
            this.context = context;
        }
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final LinearLayout mContainer = (LinearLayout) View.inflate(context, R.layout.dialog_common, null);
        TextView titleTv = (TextView) mContainer.findViewById(R.id.dialog_common_title);
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        // Read once per create, before the rows are built, so the highlight shows the setting as
        // it is when the dialog opens.
        mSelectedItem = getSelectedItem();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                View childView = View.inflate(context, R.layout.item_dialog_common, null);
                final ViewHolder holder = new ViewHolder(childView);
                final DialogItemModel itemModel = datas.get(i);
                // A final copy, so each anonymous listener keeps its own row index.
                final int position = i;
                holder.title.setText(itemModel.title);
                holder.desc.setText(itemModel.desc);
                if (position == mSelectedItem) {
                    holder.rippleLayout.setSelected(true);
                }
                holder.rippleLayout.setOnClickListener(new OnDelayedClickListener(200) {
                    @Override
                    public void onDelayClick(View view) {
                        // With no listener set, a tap does nothing: the highlight stays and the
                        // dialog stays open.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(mContainer, position);
                            refreshView(mContainer, position);
                            mDialog.dismiss();
                        }
                    }
                });
                mContainer.addView(childView);
            }
        }
        // A 5 dp view with the bottom background, added after every row so it is always last.
        View space = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(5.0F));
        space.setLayoutParams(params);
        space.setBackgroundResource(R.drawable.dialog_bg_radius_bottom);
        mContainer.addView(space);
        builder.setView(mContainer);
        mDialog = builder.create();
        return mDialog;

    }
    /**
     * Holds one row's views, filled by Butter Knife from the annotated ids when constructed.
     */
    static class ViewHolder {
        @InjectView(R.id.item_dialog_common)
        View itemView;
        @InjectView(R.id.item_dialog_common_ripple)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.item_dialog_common_title)
        TextView title;
        @InjectView(R.id.item_dialog_common_desc)
        TextView desc;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setShowDatas(List<DialogItemModel> datas) {
        this.datas = datas;
    }

    /**
     * Selects the direct child of parent at that index and clears the rest; an index out of range
     * clears them all. Example: with 3 children and selectedItem 1, child 1 is selected and
     * children 0 and 2 are not.
     */
    public void refreshView(View parent, int selectedItem) {
        LinearLayout view = (LinearLayout) parent;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (i == selectedItem) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * Returns the last position whose title occurs in the stored setting, which defaults to the
     * normal-quality string, or 0 when nothing matches or there are no rows. Example: setting
     * "Full HD" with titles "HD" and "Full HD" gives 1.
     */
    public int getSelectedItem() {
        int mSelected = 0;
        for (int i = 0; datas != null && i < datas.size(); i++) {
            String value = SharePrefUtil.getString(context, ConstantValue.Setting.PICTURE_QUALITY, context.getResources().getString(R.string.normal_quality_mode));
            if (value.contains(datas.get(i).title)) {
                mSelected = i;
            }
        }
        return mSelected;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View container, int position);
    }

    /**
     * title is also the key that getSelectedItem looks for in the stored setting.
     */
    public static class DialogItemModel {
        public DialogItemModel(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
        public String title;
        public String desc;
    }
}
