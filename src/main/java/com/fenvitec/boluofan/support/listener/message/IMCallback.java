/*
 * IM callback whose success delivers a list of YWMessage, plus error and progress reports.
 */
package com.fenvitec.boluofan.support.listener.message;

import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public interface IMCallback {
     void onSuccess(List<YWMessage> result);

     void onError(int errCode, String description);

     void onProgress(int progress);
}
