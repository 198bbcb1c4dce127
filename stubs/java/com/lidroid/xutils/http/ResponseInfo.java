/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils.http;

/**
 * What a finished request returned: for a download, the written file.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return String.valueOf(result);
    }
}
