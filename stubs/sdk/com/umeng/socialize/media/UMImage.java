// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: an image (here a
// drawable resource) attached to a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
