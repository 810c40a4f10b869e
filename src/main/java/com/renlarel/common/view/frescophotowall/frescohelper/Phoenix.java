package com.renlarel.common.view.frescophotowall.frescohelper;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco image helpers for the photo wall.
 */
public class Phoenix {

    /**
     * Empties Fresco's memory and disk caches, dropping every photo loaded so far.
     */
    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }
}
