/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Profile update listener. */
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IContactProfileUpdateListener {

    void onProfileUpdate(String userId, String appKey);

    void onProfileUpdate();
}
