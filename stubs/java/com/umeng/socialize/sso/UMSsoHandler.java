/* Plain stand-in for the Umeng social SDK (not served): no SSO handler is ever registered. */
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
