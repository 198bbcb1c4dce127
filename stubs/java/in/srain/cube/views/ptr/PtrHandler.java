/* Small replacement of the load-more variant of Ultra-PTR (ptr-load-more is not served; the served ultra-ptr lacks its API): only the members this app calls. */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked when the user starts pulling down: may the header come out?
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
