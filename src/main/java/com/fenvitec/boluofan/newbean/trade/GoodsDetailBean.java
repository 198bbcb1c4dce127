/*
 * Read-only value for one product. Fields get their values only through deserialization, since the
 * class has no setters, and every getter returns the stored value unchanged. Missing strings and
 * the imageKey list therefore stay null, and missing numbers and flags stay 0 or false.
 */
package com.fenvitec.boluofan.newbean.trade;

import com.fenvitec.boluofan.support.utils.GZUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A shop product as the product detail endpoint returns it. Prices are in yuan; favourablePrice
 * only counts when hasFavourable is true. imageKey holds the image keys of the banner.
 */
public class GoodsDetailBean implements Serializable {

    private String id;
    private String productName;
    private String productBrief;
    private String productDetail;
    private String productUrl;
    private String taobaoId;
    /**
     * A float keeps only about seven significant digits, so prices print fine but are not exact,
     * e.g. 0.1 is stored as about 0.100000001.
     */
    private float productPrice;
    private boolean hasFavourable;
    private float favourablePrice;
    /**
     * getImageKey hands out this list itself, so a caller that edits it changes this bean's banner
     * data too.
     */
    private List<String> imageKey;
    private String shopId;
    private String shopName;
    private String shopDesc;
    private String shopAvatar;
    private String signType;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductBrief() {
        return productBrief;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getTaobaoId() {
        return taobaoId;
    }

    public float getProductPrice() {
        return productPrice;
    }

    public boolean isHasFavourable() {
        return hasFavourable;
    }

    public float getFavourablePrice() {
        return favourablePrice;
    }

    public List<String> getImageKey() {
        return imageKey;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getShopAvatar() {
        return shopAvatar;
    }

    public String getSignType() {
        return signType;
    }

    @Override
    public String toString() {
        // The string form comes from GZUtils.class2String, as in HomeComicBean.
        return GZUtils.class2String(this);
    }
}
