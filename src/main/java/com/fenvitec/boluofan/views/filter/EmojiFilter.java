package com.fenvitec.boluofan.views.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji (characters outside the basic plane and the symbol and dingbat
 * blocks) from typed or pasted text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                removed = true;
            } else {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // null keeps the source as it is.
        return removed ? kept : null;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x10000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
