/*
 * Two int constants that tell an editing state apart from a finished state.
 */
package com.fenvitec.boluofan.ui.fragment.downloader;

public class EditEnum {
    /** 编辑状态 */
    public static final int EDIT_STATUS = 1;
    /** 完成状态 */
    public static final int DONE_STATUS = 2;
}
