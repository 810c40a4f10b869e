package com.renlarel.common.view.frescophotowall.wall.photodraweeview;

import android.view.View;

/**
 * A single tap on the photo itself. x and y are where the tap fell inside the shown photo, as
 * fractions (0 to 1) of its width and height.
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
