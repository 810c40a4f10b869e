/*
 * Extends the standard player by creating an ImageView with the system share icon and appending it
 * to the inherited top container. Callers attach a click handler through share.
 */
package com.open.face2facecommon.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The standard player with a share button added to its top bar.
 */
public class SampleVideo extends StandardGSYVideoPlayer {
    private ImageView mShareButton;

    public SampleVideo(Context context) {
        super(context);
        // init runs after super because it uses mTopContainer from the superclass.
        init(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mShareButton = new ImageView(context);
        mShareButton.setImageResource(android.R.drawable.ic_menu_share);
        // The button is appended as the last child of the top bar.
        mTopContainer.addView(mShareButton);
    }

    public ImageView getShareButton() {
        return mShareButton;
    }

    public void share(View.OnClickListener listener) {
        // Replaces any listener set before; passing null removes it.
        mShareButton.setOnClickListener(listener);
    }
}
