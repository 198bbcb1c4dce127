/*
 * Represents one laid-out reader page: the offset where the page starts and the text shown on it,
 * set through the constructor or directly on the public fields.
 */
package com.fenvitec.boluofan.newbean.novel;

public class NovelPage {
    public NovelPage() {}

    public NovelPage(int pageStartOffset, CharSequence pageContect) {
        this.pageStartOffset = pageStartOffset;
        this.pageContect = pageContect;
    }

    /**
     * Offset of the page's first character, as supplied by whoever splits the text; it is 0 from
     * the empty constructor.
     */
    public int pageStartOffset;
    public CharSequence pageContect;
}
