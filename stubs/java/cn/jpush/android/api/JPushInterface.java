/* Plain stand-in for the JPush client SDK (not served): lets the app run; never registers with the
 * push service, so no push arrives and setting an alias always fails. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** JPush's result code for an alias/tag setting that did not go through. */
    private static final int RESULT_FAILED = 6002;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(RESULT_FAILED, alias, null);
    }
}
