/*
 * Builds a dialog that lists up to two download storage locations with their total and free space,
 * and highlights the one holding the current download directory. create gets the highlight index
 * from getSelectedItem and the models from getShowDatas, which measures each path with
 * getDirSizeInfo. It then inflates one row per model through ViewHolder and appends a rounded
 * bottom spacer. A row tap goes to the listener from setOnItemClickListener, then to refreshView,
 * and then mDialog is dismissed.
 */
package com.fenvitec.boluofan.support.dialogbuilder;

import android.app.AlertDialog;
import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newmodel.DownLoadPathModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.helper.DownLoadPathHelper;
import com.fenvitec.joycommon.layout.MaterialRippleLayout;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 下载存储路径选择对话框
 */
public class DownloadPathDialogBuilder {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private LinearLayout mContainer;
    //将所有存储路径包含进来
    private List<String> mPathList = null;
    public AlertDialog mDialog;
    private int mSelectedItem;

    private DownLoadPathHelper pathHelper;

    private OnItemClickListener mListener;
    private String mDefaultPath;

    public DownloadPathDialogBuilder(Context context, List<String> pathList) {
        if (context != null) {
            this.context = context;
            mPathList = pathList;
            pathHelper = DownLoadPathHelper.getInstance();
        }
    }

    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Rows and spacer go into this local container, which shadows the field of the same name.
        // The click handlers capture this local, so it is what the listener and refreshView
        // receive.
        LinearLayout  mContainer = (LinearLayout) View.inflate(context, R.layout.setting_download_textview, null);
        mSelectedItem = getSelectedItem();
        List<DownLoadPathModel> showDatas = getShowDatas();
        for(int i=0;i<showDatas.size();i++){
            View childView = View.inflate(context, R.layout.item_download_path, null);
            ViewHolder holder = new ViewHolder(childView);
            DownLoadPathModel pathModel = showDatas.get(i);
            final  int position=i;
            holder.mDesc.setText(pathModel.getTitle());
            holder.mPath.setText(pathModel.getDownPath());
            // mSelectedItem indexes mPathList while position indexes the rows; they agree because
            // rows keep path order. If the current directory matches a third path, mSelectedItem
            // is 2 and no row is highlighted.
            if(position == mSelectedItem){
                holder.rippleLayout.setSelected(true);
            }
            holder.rippleLayout.setOnClickListener(new OnDelayedClickListener(200) {
                @Override
                public void onDelayClick(View view) {
                    // With no listener set, a tap does nothing: the selection stays and the dialog
                    // stays open.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mContainer, position);
                        // Row i is child i of the container because rows are added before the
                        // spacer. setSelected on a row root also passes down to its ripple layout.
                        refreshView(mContainer,position);
                        mDialog.dismiss();
                    }
                }
            });
            mContainer.addView( childView);
        }
//        设置底部样式
        View space=new View(context);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(10f));
        space.setLayoutParams(params);
        space.setBackgroundResource(R.drawable.dialog_bg_radius_bottom);
        mContainer.addView(space);
        builder.setView(mContainer);
        mDialog = builder.create();
        return mDialog;
    }

    //显示选择
    static class ViewHolder {
        @InjectView(R.id.setting_set_download_path)
        View item;
        @InjectView(R.id.ripple_frame)
        MaterialRippleLayout rippleLayout;
        @InjectView(R.id.setting_dialog_download_storage_desc)
        TextView mDesc;
        @InjectView(R.id.setting_dialog_download_storage_path)
        TextView mPath;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    //生成要显示的存储列表（最多两个存储）
    private List<DownLoadPathModel> getShowDatas() {
        List<DownLoadPathModel> showDatas = new ArrayList<>();
        // Every path is measured, but only indices 0 and 1 become models, so any further paths are
        // dropped. Row 0 shows ConstantValue.DOWN_LOAD_DIR and row 1 the path from getSDPath, not
        // the raw list entries; sizeInfo holds total space, then available space.
        for (int i = 0; i < mPathList.size(); i++) {
            String[] sizeInfo = getDirSizeInfo(mPathList.get(i));
            DownLoadPathModel model;
            String downloadPath;
            if(i==0){
                downloadPath= ConstantValue.DOWN_LOAD_DIR;
                model = new DownLoadPathModel(sizeInfo[0], sizeInfo[1], downloadPath, "存储一");
                showDatas.add(model);
            }else if(i == 1){
                downloadPath=pathHelper.getSDPath(mPathList.get(i));
                model = new DownLoadPathModel(sizeInfo[0], sizeInfo[1], downloadPath, "存储二");
                showDatas.add(model);
            }
        }
        return showDatas;
    }
    public interface OnItemClickListener{
        void onItemClick(View parent, int position);
    }

    public void refreshView(View parent, int selectedItem) {
        LinearLayout view = (LinearLayout) parent;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            child.setSelected(i == selectedItem);
        }
    }
    //获取某个路径下的信息
    //@param path:存储路径
    private String[] getDirSizeInfo(String path) {
        File dir = new File(path);
        String stfPath = dir.getPath();
        StatFs statFs = new StatFs(stfPath);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();

        // The block size is widened to long before multiplying, so large volumes don't overflow
        // int. For example, 4096-byte blocks times 1,000,000 blocks give 4,096,000,000 bytes,
        // which formatFileSize turns into a short readable size.
        String totalMemory = Formatter.formatFileSize(context, blockSize * totalBlocks);
        String availableMemory = Formatter.formatFileSize(context, blockSize * availableBlocks);

        return new String[]{totalMemory, availableMemory};
    }
    public int getSelectedItem() {
        int mSelected = 0;
        // Returns the last index whose path is a substring of the current download directory, or 0
        // when none matches or the list is empty. For example, with "/storage/emulated/0" and
        // "/storage/sdcard1" and a current directory of "/storage/sdcard1/Download", the result is
        // 1.
        for (int i = 0; i < mPathList.size(); i++) {
            String currentPath = DownLoadPathHelper.getInstance().getCurrentDownLoadDir();
            if (currentPath.contains(mPathList.get(i))) {
                mSelected = i;
            }
        }
        return mSelected;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
