/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  A contact kept in the local database. */
package com.alibaba.mobileim.contact;

public interface IYWDBContact extends IYWContact {
}
