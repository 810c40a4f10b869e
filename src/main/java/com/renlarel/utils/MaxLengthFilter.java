/*
 * Subtracts the replaced span from dest's length to find the room left, passes input that fits,
 * and otherwise toasts tip and keeps only the leading part that fits.
 */
package com.renlarel.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length limit for an input field that toasts tip when input is cut at the limit.
 */
public class MaxLengthFilter implements InputFilter {

    private final int maxLength;
    private final Context context;
    private final String tip;

    public MaxLengthFilter(int maxLength, Context context, String tip) {
        this.maxLength = maxLength;
        this.context = context;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // For example, with maxLength 10, a dest of length 8 and 1 char replaced, keep = 10 - 7 =
        // 3, so a 5-char paste keeps its first 3.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtils.show(context, tip);
        if (keep <= 0) {
            return "";
        }
        keep += start;
        // A cut right after a high surrogate would leave half a pair, so the cut moves back one.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
