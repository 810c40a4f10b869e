// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a share reports to
// its listener's onError that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * No share service is behind this stand-in, so nothing is sent.
     */
    public void share() {
        if (mListener != null) {
            mListener.onError(mPlatform, new UnsupportedOperationException("Share platform " + mPlatform + " is not available"));
        }
    }

    /**
     * A share opens no screen here, so there is nothing to close.
     */
    public void close() {
    }
}
