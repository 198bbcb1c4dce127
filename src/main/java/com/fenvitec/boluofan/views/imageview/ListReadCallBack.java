package com.fenvitec.boluofan.views.imageview;

/**
 * feedId is a String in preNext and preLast but an int in onPageChanged.
 */
public interface ListReadCallBack {
	void preNext(String feedId);

	void preLast(String feedId);
    /**
     * @param index 当前
     * @param size 总数
     * @param feedId 当前feedId
     */
    void onPageChanged(int index, int size, int feedId);
}
