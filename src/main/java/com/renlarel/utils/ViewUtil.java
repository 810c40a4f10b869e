package com.renlarel.utils;

import android.view.View;

/**
 * Measuring of views that are not laid out yet.
 */
public class ViewUtil {

    /**
     * Height of the view measured without constraints, as it would be before it is displayed.
     */
    public static int unDisplayViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
