/*
 * IM callback whose success delivers a list of app contacts, plus error and progress reports.
 */
package com.fenvitec.boluofan.support.listener.message;

import com.alibaba.mobileim.contact.YWAppContactImpl;

import java.util.List;

public interface IMContactsCallback {
     void onSuccess(List<YWAppContactImpl> result);

     void onError(int errCode, String description);

     void onProgress(int progress);
}
