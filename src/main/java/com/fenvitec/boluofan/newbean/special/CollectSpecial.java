/*
 * Subclass of Special that adds nothing, so it carries exactly Special's fields.
 */
package com.fenvitec.boluofan.newbean.special;

public class CollectSpecial extends Special {
}
