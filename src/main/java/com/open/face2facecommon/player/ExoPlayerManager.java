package com.open.face2facecommon.player;

/**
 * The player engine the video screen asks PlayerFactory for. The stand-in player decodes nothing,
 * so this manager holds no engine of its own.
 */
public class ExoPlayerManager {
}
