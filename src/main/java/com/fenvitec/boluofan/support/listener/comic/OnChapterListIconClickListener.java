/*
 * Callback with no arguments, fired when the chapter list icon is clicked.
 */
package com.fenvitec.boluofan.support.listener.comic;

public interface OnChapterListIconClickListener {
     void onClick();
}
