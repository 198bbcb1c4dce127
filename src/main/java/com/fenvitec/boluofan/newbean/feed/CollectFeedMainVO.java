/*
 * Adds nothing, so it inherits FeedMainVO's equality on circle, feed and user.
 */
package com.fenvitec.boluofan.newbean.feed;

public class CollectFeedMainVO extends FeedMainVO {
}
