/*
 * Static wrappers around the IM SDK's contact service for syncing contacts, checking online status
 * and managing the blacklist. Every method first obtains the service through getContactService,
 * which fetches it once from YWInitUtil's IM core and caches it in a static field. Blacklist
 * operations forward the SDK's success, error and progress reports to the app's own callback when
 * one is given; the other sync methods keep no result.
 */
package com.fenvitec.boluofan.support.manager.message;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.contact.IYWOnlineContact;
import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.fenvitec.boluofan.support.listener.message.IMBaseCallback;
import com.fenvitec.boluofan.support.listener.message.IMContactsCallback;
import com.fenvitec.boluofan.support.utils.message.YWInitUtil;
import com.fenvitec.joycommon.utils.MLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactsManager {
    private final static String TAG = ContactsManager.class.getSimpleName();
    /**
     * Shared by all callers once set; guarded by LOCK only while it is first created.
     */
    private static IYWContactService mContactService;
    /**
     * Static monitor used only for the first creation of the service.
     */
    private static Object LOCK = new Object();

    /**
     * The null check is repeated inside the lock so two threads racing on first use create the
     * service only once.
     */
    public static IYWContactService getContactService() {
        if (mContactService == null) {
            synchronized (LOCK) {
                if (mContactService == null) {
                    mContactService = YWInitUtil.getIMCore().getContactService();
                }
            }
        }
        return mContactService;
    }

    /**
     * 主动打开黑名单功能，默认不打开
     */
    public static void enableBlackList() {
        // Calls getContactService first so the service is created before the static blacklist
        // switch is turned on, even on a first call.
        getContactService();
        IYWContactService.enableBlackList();
    }

    /**
     * 从服务器上同步当前用户联系人列表、黑名单等信息
     */
    public static void syncContactsFromServer() {
        final IYWContactService contactService = getContactService();

        contactService.syncContacts(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // After a successful server sync the cache is read, but the list it returns is
                // dropped; sync errors are ignored.
                contactService.getContactsFromCache();
            }

            @Override
            public void onError(int errCode, String description) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * 直接从内存中获取联系人列表
     */
    public static void syncContactsFromLocal() {
        IYWContactService contactService = getContactService();
        // Reads the in-memory cache only; no server request is made and the returned list is
        // dropped.
        contactService.getContactsFromCache();
    }


    /**
     * 向服务器请求联系人在线状态
     */
    public static void isContactOnline() {
        IYWContactService contactService = getContactService();
        List<IYWContact> contacts = null;
        // Results arrive asynchronously in the callback below; this method itself returns nothing.
        contactService.syncContactsOnlineStatus(contacts, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // result[0] is expected to be a map from user id to online contact; a null map is
                // skipped.
                Map<String, IYWOnlineContact> resMap = (Map<String, IYWOnlineContact>) result[0];
                if (resMap != null) {
                    Iterator<Map.Entry<String, IYWOnlineContact>> iterator = resMap.entrySet()
                            .iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, IYWOnlineContact> it = iterator.next();
                        String userId = it.getKey();
                        IYWOnlineContact ct = it.getValue();
                        if (ct.getOnlineStatus() == 0) {
                        }

                    }
                }
            }

            @Override
            public void onError(int errCode, String description) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }

    /**
     * 首次同步到缓存和数据库的联系人，建议在工作在线程中执行
     */
    public static void asyncContactsToCacheAndDB() {
        IYWContactService contactService = getContactService();
        // The cached contacts are read first and handed back to the SDK for storing in cache and
        // database; all outcomes are ignored.
        List<IYWDBContact> ywContactFromCache = contactService.getContactsFromCache();
        contactService.asynchronousSyncContactsToCacheAndDB(ywContactFromCache, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {

            }

            @Override
            public void onError(int errCode, String description) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });

    }


    /**
     * 黑名单
     */

    /**
     * 同步云端的联系人的黑名单
     */
    public static void getBlackList(final IMContactsCallback callback) {
        final IYWContactService contactService = getContactService();
        // Fetches the blacklist from the server; results arrive asynchronously in the callback.
        contactService.syncBlackContacts(new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // With no callback or no result array, the method returns silently, so the caller
                // hears nothing on this path.
                if (callback == null || objects == null) {
                    return;
                } else {
                    // The first result element must be the blacklist as a list of app contacts; a
                    // null list is logged and, again, the caller is not called back.
                    List<YWAppContactImpl> contacts = (List<YWAppContactImpl>) objects[0];
                    if (contacts == null) {
                        MLog.d(TAG, "黑名单列表为空");
                        return;
                    }
                    MLog.d(TAG, "contacts.length" + contacts.size());
                    // Each contact's id, name and avatar path is logged before the whole list is
                    // handed to the callback.
                    Iterator<YWAppContactImpl> iterator = contacts.iterator();
                    while (iterator.hasNext()) {
                        YWAppContactImpl contact = iterator.next();
                        MLog.d(TAG, "contact.getUserId" + contact.getUserId());
                        MLog.d(TAG, "contact.getShowName" + contact.getShowName());
                        MLog.d(TAG, "contact.getAvatarPath" + contact.getAvatarPath());
                    }
                    callback.onSuccess(contacts);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                if (callback != null) {
                    callback.onError(errCode, description);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    // Progress updates are passed through only when a callback was given.
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * 添加黑名单
     */
    public static void addContactToBlackList(String targetUserId, String targetAppkey, final IMBaseCallback callback) {
        final IYWContactService contactService = getContactService();
        // Each SDK report is forwarded unchanged when callback is non-null, so a null callback
        // makes the call fire-and-forget.
        contactService.addBlackContact(targetUserId, targetAppkey, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                if (callback != null) {
                    callback.onError(errCode, description);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * 移除黑名单
     */
    public static void removeContactFromBlackList(String targetUserId, String targetAppkey,
                                                  final IMBaseCallback callback) {
        final IYWContactService contactService = getContactService();
        // Same forwarding as adding: a null callback is allowed and all three reports pass through
        // unchanged.
        contactService.removeBlackContact(targetUserId, targetAppkey, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                if (callback != null) {
                    callback.onError(errCode, description);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * 判断是否在黑名单中
     */
    public static boolean isContactInBlackList(String targetUserId, String targetAppkey) {
        final IYWContactService contactService = getContactService();
        // Returns the service's answer directly, without a callback.
        return contactService.isBlackContact(targetUserId, targetAppkey);
    }

}
