/* Plain stand-in for the Alibaba Baichuan trade SDK (not served): an item detail page request. No
 * page ever opens, so nothing reads the item id or the parameters. */
package com.alibaba.sdk.android.trade.page;

import java.util.Map;

public class ItemDetailPage {

    public ItemDetailPage(String itemId, Map<String, String> exParams) {
    }
}
