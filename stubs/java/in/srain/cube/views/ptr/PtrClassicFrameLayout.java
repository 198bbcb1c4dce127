/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The PtrFrameLayout type the app's layouts name; the app gives it its header and footer views.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
