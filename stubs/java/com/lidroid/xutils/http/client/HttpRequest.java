/* Small replacement of xUtils 2 (not served on Maven Central): only the HTTP file download this app calls. */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
