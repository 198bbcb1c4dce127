/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Contacts and blacklist: the blacklist of each account is kept in memory and
 * needs the account signed in; there is no contact server, so the contact list is empty and its
 * server requests fail. */
package com.alibaba.mobileim.contact;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWContactService {

    private final Map<String, List<YWAppContactImpl>> mBlackContacts = new HashMap<String, List<YWAppContactImpl>>();

    public static void enableBlackList() {
    }

    public void syncContacts(IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NO_SERVER);
    }

    public List<IYWDBContact> getContactsFromCache() {
        return new ArrayList<IYWDBContact>();
    }

    public void syncContactsOnlineStatus(List<IYWContact> contacts, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NO_SERVER);
    }

    public void asynchronousSyncContactsToCacheAndDB(List<IYWDBContact> contacts, IWxCallback callback) {
        callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NO_SERVER);
    }

    /** Gives a copy of the signed-in account's blacklist as result[0]. */
    public synchronized void syncBlackContacts(IWxCallback callback) {
        if (signedIn(callback)) {
            callback.onSuccess(new ArrayList<YWAppContactImpl>(blackContacts()));
        }
    }

    public synchronized void addBlackContact(String userId, String appKey, IWxCallback callback) {
        if (signedIn(callback)) {
            if (find(userId, appKey) == null) {
                blackContacts().add(new YWAppContactImpl(userId, appKey));
            }
            callback.onSuccess();
        }
    }

    public synchronized void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        if (signedIn(callback)) {
            blackContacts().remove(find(userId, appKey));
            callback.onSuccess();
        }
    }

    public synchronized boolean isBlackContact(String userId, String appKey) {
        return find(userId, appKey) != null;
    }

    private boolean signedIn(IWxCallback callback) {
        if (YWIMCore.getSignedInUserId() == null) {
            callback.onError(YWIMCore.CODE_NOT_CONNECTED, YWIMCore.INFO_NOT_SIGNED_IN);
            return false;
        }
        return true;
    }

    private List<YWAppContactImpl> blackContacts() {
        List<YWAppContactImpl> contacts = mBlackContacts.get(YWIMCore.getSignedInUserId());
        if (contacts == null) {
            contacts = new ArrayList<YWAppContactImpl>();
            mBlackContacts.put(YWIMCore.getSignedInUserId(), contacts);
        }
        return contacts;
    }

    private YWAppContactImpl find(String userId, String appKey) {
        for (YWAppContactImpl contact : blackContacts()) {
            if (TextUtils.equals(contact.getUserId(), userId) && TextUtils.equals(contact.getAppKey(), appKey)) {
                return contact;
            }
        }
        return null;
    }

    /** No profile ever changes, so listeners are not kept. */
    public void addProfileUpdateListener(IContactProfileUpdateListener listener) {
    }

    public void removeProfileUpdateListener(IContactProfileUpdateListener listener) {
    }
}
