/*
 * List item with no payload, whose constructor fixes its type to TYPE_FOOTER.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

public class ProductionFooterBean extends BaseProductionBean {
    public ProductionFooterBean() {
        type = TYPE_FOOTER;
    }
}
