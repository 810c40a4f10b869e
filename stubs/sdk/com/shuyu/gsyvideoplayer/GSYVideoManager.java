// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which no registry serves: keeps
// the player that is currently playing, so all playback can be stopped at once.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> sCurrent;

    /**
     * Called by a player when it starts; the previous one is released, as only one plays at a time.
     */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = sCurrent == null ? null : sCurrent.get();
        if (previous != null && previous != player) {
            previous.release();
        }
        sCurrent = new WeakReference<>(player);
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = sCurrent == null ? null : sCurrent.get();
        sCurrent = null;
        if (player != null) {
            player.release();
        }
    }
}
