/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Base adapter of the SDK's UI kit. */
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

public abstract class AsyncBaseAdapter extends BaseAdapter {
}
