// Stand-in for the Easemob UI kit (easeui) class com.hyphenate.easeui.utils.EaseSmileUtils.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * The stand-in has no emoji images, so the text comes back as a plain Spannable.
 */
public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
