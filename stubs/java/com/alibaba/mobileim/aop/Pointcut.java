/* Plain stand-in for the Alibaba OpenIM chat SDK (not served): lets the app run; no chat server,
 * signs in in memory.  Customisation pointcut type. */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
