/*
 * Adds nothing to Novel; it gives a collected novel its own type with every Novel field.
 */
package com.fenvitec.boluofan.newbean.novel;

public class CollectNovel extends Novel {
}
