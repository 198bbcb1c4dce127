/* Plain stand-in for the xindaoapp share wrapper (not served): the shared Umeng controller. */
package com.xindaoapp.share;

import com.umeng.socialize.controller.UMSocialService;

public class UmShareWindow {

    public static final UMSocialService SHARE_CONCORLLER = new UMSocialService();
}
