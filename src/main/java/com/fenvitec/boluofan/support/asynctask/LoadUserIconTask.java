/*
 * Fetches a user's avatar path from the IM contact profile on a background thread, then passes
 * that path to the shared NetWorkHelper image loader. The loader shows the image in the view given
 * at construction, using the options given at construction. The task holds the view and options
 * until onPostExecute runs on the UI thread.
 */
package com.fenvitec.boluofan.support.asynctask;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.alibaba.mobileim.kit.common.IMUtility;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads the IM avatar of a user in the background and displays it in the given image view.
 */
public class LoadUserIconTask extends AsyncTask<String,Void,String>{

    private ImageView imageView;

    private DisplayImageOptions displayImageOptions;

    public LoadUserIconTask(ImageView imageView,DisplayImageOptions displayImageOptions){
        this.imageView=imageView;
        this.displayImageOptions=displayImageOptions;
    }

    @Override
    protected String doInBackground(String... params) {
        // Callers must execute the task with at least two strings, the user id first and the app
        // key second; fewer raise an index error here.
        String authorUserId=params[0];
        String authorAppkey=params[1];
        return IMUtility.getContactProfileInfo(authorUserId,authorAppkey).getAvatarPath();
    }

    @Override
    protected void onPostExecute(String result) {
        NetWorkHelper.getInstance().display(result,imageView,displayImageOptions);
    }
}
