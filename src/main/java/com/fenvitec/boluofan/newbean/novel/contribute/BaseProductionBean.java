/*
 * Tags each production list item with an int type, TYPE_NORMAL or TYPE_FOOTER; subclasses set it
 * in their constructors and getType reads it.
 */
package com.fenvitec.boluofan.newbean.novel.contribute;

import java.io.Serializable;

public class BaseProductionBean implements Serializable {
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_FOOTER = 1;

    protected int type = TYPE_NORMAL;

    public int getType() {
        return type;
    }
}
