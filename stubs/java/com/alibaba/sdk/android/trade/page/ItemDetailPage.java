/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): an item detail page request. */
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage {

    private final String itemId;
    private final Map<String, String> exParams;

    public ItemDetailPage(String itemId, Map<String, String> exParams) {
        this.itemId = itemId;
        this.exParams = exParams;
    }
}
