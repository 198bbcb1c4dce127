/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr.indicator;

/**
 * How far the header (or footer) has been pulled out.
 */
public class PtrIndicator {

    private int mCurrentPosY;
    private int mHeight;

    public void setCurrentPos(int posY, int height) {
        mCurrentPosY = posY;
        mHeight = height;
    }

    /**
     * Distance pulled as a share of the pulled view's height; 1 means a release starts loading.
     */
    public float getCurrentPercent() {
        return mHeight == 0 ? 0 : mCurrentPosY / (float) mHeight;
    }
}
