/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils.http;

/**
 * Extra request parameters; the app passes none (null), so this holds nothing.
 */
public class RequestParams {
}
