package com.fenvitec.boluofan.newbean.message;

/**
 * 用户身份：0=官方 ；1=作者 ；2=画师 ；3=普通用户 ；4=编著
 */
public enum UserIdentify {
    /**
     * The numbers in the comment above follow declaration order, so ordinal() matches them.
     * Reordering or inserting constants changes those numbers.
     */
    OFFICIAL, WRITER, PAINTER, USER, AUTHORSHIP
}
