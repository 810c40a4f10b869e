// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which no registry serves: the
// player's event callbacks; each does nothing unless overridden.
package com.shuyu.gsyvideoplayer.listener;

/**
 * url is the video address; objects are the extra values given to setUp (the title).
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onClickStop(String url, Object... objects) {
    }

    public void onClickResume(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }
}
