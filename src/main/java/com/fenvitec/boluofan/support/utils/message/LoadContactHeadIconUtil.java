package com.fenvitec.boluofan.support.utils.message;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.cachemodel.model.UserProfileInfoCacheModel;
import com.fenvitec.boluofan.cachemodel.support.CacheHelper;
import com.fenvitec.boluofan.newbean.login.User;
import com.fenvitec.boluofan.newbean.message.UserIdentify;
import com.fenvitec.boluofan.newmodel.UserModel;
import com.fenvitec.boluofan.support.listener.message.CheckContactTypeCallback;
import com.fenvitec.boluofan.support.utils.UserIconLoadUtil;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Avatar, name and identity badge of chat contacts. A contact's profile comes from the user's
 * home page (/user/home) and is kept in the cache database (icon, nick, and the sign type as
 * extra); a cached profile is shown at once.
 */
public class LoadContactHeadIconUtil {

    private interface OnProfileListener {
        void onProfile(UserProfileInfoCacheModel profile);

        void onError(int errCode, String description);
    }

    /**
     * Fills the views of one contact. nameTv and identifyIv may be null. While the profile is
     * fetched the icon view is tagged with userId, so a recycled row shows no other user's data.
     */
    public static void initUserProfileView(final String userId, String appKey, final Handler handler,
                                           final DisplayImageOptions options, final ImageView iconIv,
                                           final ImageView identifyIv, final TextView nameTv) {
        iconIv.setTag(userId);
        UserProfileInfoCacheModel cached = CacheHelper.getInstance().loadUserProfileInfoById(userId);
        if (cached != null) {
            showProfile(cached, options, iconIv, identifyIv, nameTv);
            return;
        }
        iconIv.setImageDrawable(null);
        if (identifyIv != null) {
            identifyIv.setImageDrawable(null);
        }
        if (nameTv != null) {
            nameTv.setText("");
        }
        fetchUserProfile(userId, new OnProfileListener() {
            @Override
            public void onProfile(final UserProfileInfoCacheModel profile) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userId.equals(iconIv.getTag())) {
                            showProfile(profile, options, iconIv, identifyIv, nameTv);
                        }
                    }
                });
            }

            @Override
            public void onError(int errCode, String description) {
            }
        });
    }

    /**
     * Fetches the contact's profile again and keeps it in the cache.
     */
    public static void refreshUserProfileInfo(String userId, String appKey) {
        fetchUserProfile(userId, null);
    }

    /**
     * Gives the contact's identity (an unknown sign type counts as USER).
     */
    public static void checkContactType(String userId, String appKey, final CheckContactTypeCallback callback) {
        UserProfileInfoCacheModel cached = CacheHelper.getInstance().loadUserProfileInfoById(userId);
        if (cached != null) {
            callback.onSuccess(toUserIdentify(cached.getExtra()));
            return;
        }
        fetchUserProfile(userId, new OnProfileListener() {
            @Override
            public void onProfile(UserProfileInfoCacheModel profile) {
                callback.onSuccess(toUserIdentify(profile.getExtra()));
            }

            @Override
            public void onError(int errCode, String description) {
                callback.onError(errCode, description);
            }
        });
    }

    private static void showProfile(UserProfileInfoCacheModel profile, DisplayImageOptions options,
                                    ImageView iconIv, ImageView identifyIv, TextView nameTv) {
        NetWorkHelper.getInstance().display(profile.getIcon(), iconIv, options);
        UserIconLoadUtil.setUserIdentify(identifyIv, profile.getExtra());
        if (nameTv != null) {
            nameTv.setText(profile.getNick());
        }
    }

    private static UserIdentify toUserIdentify(String signType) {
        for (UserIdentify identify : UserIdentify.values()) {
            if (identify.toString().equals(signType)) {
                return identify;
            }
        }
        return UserIdentify.USER;
    }

    private static void fetchUserProfile(final String userId, final OnProfileListener listener) {
        ApiImpl.getInstance().getUserHomePage(userId, new NewSimpleJoyResponce<UserModel>() {
            @Override
            public void onSuccess(UserModel userModel) {
                User user = userModel.user;
                UserProfileInfoCacheModel profile = new UserProfileInfoCacheModel(userId, user.profileUrl,
                        user.signType, user.nickName);
                CacheHelper.getInstance().saveUserProfileInfo(profile);
                if (listener != null) {
                    listener.onProfile(profile);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, UserModel errorModel) {
                if (listener != null) {
                    listener.onError(errorModel == null ? -1 : errorModel.code,
                            errorModel == null ? null : errorModel.message);
                }
            }
        });
    }
}
