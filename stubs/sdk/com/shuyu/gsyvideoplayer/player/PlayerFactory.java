// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which no registry serves: records
// which player engine the app asks for. The stand-in player decodes nothing, so no engine is run.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {
    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
