/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Told about every step of a pull: a header or footer view implements it to draw its state.
 */
public interface PtrUIHandler {

    /**
     * The header and footer are back in place and a new pull may start.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * A pull has started.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The pull went far enough and loading has begun.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * refreshComplete() was called; the header or footer now closes.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
