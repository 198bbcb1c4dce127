/*
 * Receives a contact-type check result: the UserIdentify found, or an error code and description.
 */
package com.fenvitec.boluofan.support.listener.message;

import com.fenvitec.boluofan.newbean.message.UserIdentify;

public interface CheckContactTypeCallback {
     void onSuccess(UserIdentify userIdentify);
     void onError(int errCode, String description);
}
