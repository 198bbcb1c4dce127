/*
 * Adds nothing to Book; it is a separate type with exactly the same fields.
 */
package com.fenvitec.boluofan.newbean.comic;

public class CollectBook extends Book {
}
