package com.ixletro.statistics.http;

import android.content.Context;

import com.android.volley.Request;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NetworkNewResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.google.gson.Gson;
import com.ixletro.statistics.bean.ErrorResponseBean;
import com.ixletro.statistics.bean.ResponseBean;
import com.ixletro.statistics.interfaces.http.OnSimpleResponseListener;
import com.ixletro.statistics.util.GZSimpleUtils;

import core.task.impl.NewNetworkTask;

import java.util.List;

import statistics.UploadInfoModel;
import statistics.support.GZStatisticsHelper;

/**
 * Uploads the stored statistics records, oldest first, one batch per call, to the app's API host
 * (POST /statistics/upload, param "data" = JSON array of records). A batch is deleted from the
 * database once the server answers code 1000.
 */
public class UploadHttp {
    private static final String UPLOAD_PATH = "/statistics/upload";
    private static final int UPLOAD_COUNT = 50;
    private static final int CODE_OK = 1000;

    private Context mContext;
    private OnUploadStateListener mOnUploadStateListener;
    // true while a batch is on its way, so a second call does not send the same records again
    private boolean mUploading = false;

    public UploadHttp(Context context) {
        mContext = context;
    }

    public void setOnUploadStateListener(OnUploadStateListener onUploadStateListener) {
        mOnUploadStateListener = onUploadStateListener;
    }

    /**
     * Sends the next batch; the result comes to the listener on the main thread.
     *
     * @return false when there is nothing left to upload
     */
    public boolean upload() {
        if (mUploading) {
            return true;
        }
        final GZStatisticsHelper helper = GZStatisticsHelper.getInstance(mContext);
        final List<UploadInfoModel> uploadInfoList = helper.findUploadInfoList(0, UPLOAD_COUNT, true);
        if (GZSimpleUtils.isEmptyCollection(uploadInfoList)) {
            return false;
        }
        NewNetworkTask networkTask = new NewNetworkTask(ConstantValue.ConfigInfo.BASE_URL + UPLOAD_PATH, Request.Method.POST);
        networkTask.addParams("data", new Gson().toJson(uploadInfoList));
        networkTask.addHeader("appId", ConstantValue.getAPPID());
        networkTask.setDebugTag("uploadStatistics");
        networkTask.setNetworkNewResponce(new NetworkNewResponce<NewNetworkTask, String, ResponseBean, JoyBaseException>() {
            @Override
            public boolean networkFinish(NewNetworkTask task) {
                mUploading = false;
                return true;
            }

            @Override
            public void onSuccessResponse(NewNetworkTask task, String response) {
                ResponseBean responseBean = null;
                try {
                    responseBean = new Gson().fromJson(response, ResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseBean != null && responseBean.code == CODE_OK) {
                    helper.deleteList(uploadInfoList);
                    GZSimpleUtils.outPrintln("统计数据上传成功:" + uploadInfoList.size());
                    if (mOnUploadStateListener != null) {
                        mOnUploadStateListener.onSuccess(responseBean);
                    }
                } else if (mOnUploadStateListener != null) {
                    mOnUploadStateListener.onFailure(responseBean == null ? new ErrorResponseBean(0, response)
                            : new ErrorResponseBean(responseBean.code, responseBean.message));
                }
            }

            @Override
            public void onError(NewNetworkTask task, JoyBaseException exception, ResponseBean errorResponse) {
                if (mOnUploadStateListener != null) {
                    mOnUploadStateListener.onFailure(new ErrorResponseBean(0, exception.getMessage()));
                }
            }
        });
        mUploading = true;
        NetWorkHelper.getInstance().addTask(networkTask);
        return true;
    }

    /**
     * Upload result callback; onSuccess gets the ResponseBean. A failure ends the chain unless
     * onFailure is overridden.
     */
    public static abstract class OnUploadStateListener extends OnSimpleResponseListener<Object> {

        public OnUploadStateListener() {
            super(null);
        }

        public OnUploadStateListener(Class<Object> responseClass) {
            super(responseClass);
        }

        @Override
        public void onFailure(ErrorResponseBean error) {
            GZSimpleUtils.outPrintln("统计数据上传失败:" + (error == null ? null : error.message));
        }
    }
}
