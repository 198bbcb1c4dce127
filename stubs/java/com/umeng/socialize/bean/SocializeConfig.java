/* Plain stand-in for the Umeng social SDK (not served): holds no SSO handlers. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** No sign-in was started, so there is no handler for any request code. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
