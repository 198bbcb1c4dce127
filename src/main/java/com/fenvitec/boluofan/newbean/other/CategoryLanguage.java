/*
 * Bare key and value string pair, both public and serializable.
 */
package com.fenvitec.boluofan.newbean.other;

import java.io.Serializable;

public class CategoryLanguage implements Serializable {
    public String key;
    public String value;

}
