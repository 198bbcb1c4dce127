/*
 * Cancelable popup that lists MenuBean items in a vertical RecyclerView with thin dividers.
 * Callers hand over the items with setMenus and a listener with setOnSelectMenuListener, then call
 * show(). show() builds the window and a fresh adapter that binds each item's text, selected
 * colour and position-based background. Tapping an item reports it to the listener with its
 * selection flag from before the tap, marks only items with its id as selected, and dismisses.
 * getSelectMenu later returns the first selected item from the same shared list.
 */
package com.fenvitec.boluofan.ui.alertdialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.support.utils.AlertUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.views.recyclerview.DividerHorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

public class MenuListAlertDialog extends BaseMenuAlertDialog {

    /**
     * One menu entry. id is what resetMenuSelected compares when marking the selection; type and
     * text are carried for the caller and the adapter.
     */
    public static class MenuBean {
        private int id;
        private int type;
        private CharSequence text;
        /**
         * Defaults to false; each tap in the menu rewrites it through resetMenuSelected.
         */
        private boolean selected = false;

        public MenuBean() {

        }
        public MenuBean(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }

        public MenuBean(int type, int id, CharSequence text) {
            this.type = type;
            this.id = id;
            this.text = text;
        }

        public MenuBean(int type, int id, CharSequence text,boolean selected) {
            this.type = type;
            this.id = id;
            this.text = text;
            this.selected =selected;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private class MenuHolder extends RecyclerView.ViewHolder{
        TextView tvMenuText =null;
        View rootView = null;
        public MenuHolder(View itemView) {
            super(itemView);
            // rootView receives both the click listener and the position-dependent background;
            // tvMenuText shows the label.
            rootView = itemView.findViewById(R.id.layout_root);
            tvMenuText = (TextView)itemView.findViewById(R.id.tv_menu_text);
        }
    }
    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder>{

        @Override
        public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_menu_simple_text,parent,false);
            MenuHolder mh = new MenuHolder(view);
            return mh;
        }

        @Override
        public void onBindViewHolder(MenuHolder holder, int position) {
            // Reads the shared mListMenuBean directly. The adapter is never notified of changes,
            // so setMenus should be called before show().
            final MenuBean menuBean = mListMenuBean.get(position);
            holder.tvMenuText.setText(menuBean.getText());
            if(menuBean.isSelected()){
                holder.tvMenuText.setTextColor(getContext().getResources().getColor(R.color.list_menu_item_text_selected));
            }else{
                holder.tvMenuText.setTextColor(getContext().getResources().getColor(R.color.list_menu_item_text));
            }

            // The background is chosen by position so that the outer corners are rounded. A single
            // item gets the all-corners shape, and with 3 items the rows get top, middle and
            // bottom shapes.
            int count = getItemCount();
            if(count ==1){
                holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_corner_bg);
            }else{
                if(position == 0){
                    holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_top_bg);
                }else if(position ==count -1){
                    holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_bottom_bg);
                }else{
                    holder.rootView.setBackgroundResource(R.drawable.selector_list_menu_bg);
                }
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnSelectMenuListener !=null){
                        // isSelected() is read before resetMenuSelected runs, so the listener
                        // learns whether the tapped item was already the selected one.
                        mOnSelectMenuListener.onSelect(menuBean,menuBean.isSelected());
                    }
                    // Selection is updated before dismissing, so getSelectMenu reflects the tap
                    // once the dialog closes.
                    resetMenuSelected(menuBean);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListMenuBean.size();
        }
    }

    public interface OnSelectMenuListener{
        void onSelect(MenuBean menuBean,boolean selected);
    }

    /**
     * Backs the adapter. setMenus copies the caller's references into it, so selection changes are
     * made on the caller's own MenuBean objects.
     */
    private List<MenuBean> mListMenuBean =new ArrayList<>();
    private OnSelectMenuListener mOnSelectMenuListener =null;


    public MenuListAlertDialog(Context context) {
        super(context);
        // Back key and outside taps close the menu without calling the listener.
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        if (mAlertDialog != null) {
            Window window = mAlertDialog.getWindow();
            initComponent(window);
        }
    }

    private void initComponent(Window window) {
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Side margins come from the alert_list_menu_margin dimension, and the transparent
            // background lets the item shapes show their rounded corners.
            AlertUtils.setAlertMarginLR(mAlertDialog, mContext,
                    (int) mContext.getResources().getDimension(R.dimen.alert_list_menu_margin));

            View view = View.inflate(mContext, R.layout.alert_menu_list, null);
            window.setContentView(view);

            RecyclerView mRyMenu = (RecyclerView) view.findViewById(R.id.ry_menu);
            // Light grey dividers 0.5 dp thick, with the end divider turned off.
            DividerHorizontalDecoration dividerHorizontalDecoration = new DividerHorizontalDecoration(0xffD5D5D5, GZUtils.dp2px(getContext(), 0.5f));
            dividerHorizontalDecoration.setEndDivider(false);
            mRyMenu.addItemDecoration(dividerHorizontalDecoration);
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets the RecyclerView size itself to its items inside the dialog.
            manager.setAutoMeasureEnabled(true);
            mRyMenu.setLayoutManager(manager);
            MenuAdapter menuAdapter = new MenuAdapter();
            mRyMenu.setAdapter(menuAdapter);
        }
    }

    public void setOnSelectMenuListener(OnSelectMenuListener menuListener){
        this.mOnSelectMenuListener =menuListener;
    }

    /**
     * Returns the first selected item, or null when the list is empty or nothing is selected.
     */
    public MenuBean getSelectMenu(){
        MenuBean selectedMenu =null;
        if(!GZUtils.isEmptyCollection(mListMenuBean)){
            for(MenuBean menu:mListMenuBean){
                if(menu.isSelected()){
                    selectedMenu = menu;
                    break;
                }
            }
        }
        return selectedMenu;
    }

    public void setMenus(List<MenuBean> menuList){
        // A null list leaves the current items unchanged, while an empty list clears them.
        if(menuList !=null){
            mListMenuBean.clear();
            mListMenuBean.addAll(menuList);
        }
    }

    /**
     * Matches by id, not by identity. If two items share id 3, tapping either marks both as
     * selected. A null argument changes nothing.
     */
    private void resetMenuSelected(MenuBean cMenuBean){
        if(cMenuBean !=null){
            for(MenuBean menu :mListMenuBean){
                if(cMenuBean.getId() ==menu.getId()){
                    menu.setSelected(true);
                }else{
                    menu.setSelected(false);
                }
            }
        }
    }
}
