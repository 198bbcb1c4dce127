/*
 * IM callback whose success delivers one user's YWProfileInfo, plus error and progress reports.
 */
package com.fenvitec.boluofan.support.listener.message;

import com.alibaba.mobileim.channel.cloud.contact.YWProfileInfo;

public interface IMFetchUserProfileCallback {
     void onSuccess(YWProfileInfo result);

     void onError(int errCode, String description);

     void onProgress(int progress);
}
