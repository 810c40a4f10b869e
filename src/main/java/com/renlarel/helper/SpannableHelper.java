package com.renlarel.helper;

import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * A text that styles parts of itself. Each part method styles one occurrence of the given part (the
 * first, or the last for partLast...) and returns this text; a part that does not occur is left
 * alone.
 */
public class SpannableHelper extends SpannableString {

    public SpannableHelper(CharSequence source) {
        super(source);
    }

    public SpannableHelper partTextViewColor(String part, int color) {
        return span(toString().indexOf(part), part, new ForegroundColorSpan(color));
    }

    public SpannableHelper partLastTextViewColor(String part, int color) {
        return span(toString().lastIndexOf(part), part, new ForegroundColorSpan(color));
    }

    /**
     * size is in pixels.
     */
    public SpannableHelper partTextSize(String part, int size) {
        return span(toString().indexOf(part), part, new AbsoluteSizeSpan(size));
    }

    private SpannableHelper span(int start, String part, Object what) {
        if (start >= 0) {
            setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
