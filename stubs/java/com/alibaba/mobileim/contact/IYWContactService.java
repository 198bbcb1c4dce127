/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * never logged in.  Contacts and blacklist: the cache is empty and every server request fails. */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class IYWContactService {

    public static void enableBlackList() {
    }

    public void syncContacts(IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public List<IYWDBContact> getContactsFromCache() {
        return new ArrayList<IYWDBContact>();
    }

    public void syncContactsOnlineStatus(List<IYWContact> contacts, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public void asynchronousSyncContactsToCacheAndDB(List<IYWDBContact> contacts, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public void syncBlackContacts(IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NO_SERVER, YWIMCore.INFO_NO_SERVER);
    }

    /** The blacklist is empty. */
    public boolean isBlackContact(String userId, String appKey) {
        return false;
    }

    /** No profile ever changes, so listeners are not kept. */
    public void addProfileUpdateListener(IContactProfileUpdateListener listener) {
    }

    public void removeProfileUpdateListener(IContactProfileUpdateListener listener) {
    }
}
