/* Plain stand-in for the xindaoapp share wrapper (not served): success listener, never called by the stand-in. */
package com.xindaoapp.share;

public interface ShareSuccess {

    void success(String channel);
}
