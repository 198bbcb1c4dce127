/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Profile type. */
package com.alibaba.mobileim.channel.cloud.contact;

public class YWProfileInfo {
}
