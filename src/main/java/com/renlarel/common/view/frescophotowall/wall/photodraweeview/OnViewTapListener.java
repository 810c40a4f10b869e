package com.renlarel.common.view.frescophotowall.wall.photodraweeview;

import android.view.View;

/**
 * A single tap on the view outside the shown photo, at view coordinates x and y.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
