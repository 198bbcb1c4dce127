/*
 * Callback that receives an action string plus an untyped data object.
 */
package com.fenvitec.joycommon.Observer;

public interface ObserverListener {
	void observer(String action, Object data);
}
