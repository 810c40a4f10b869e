package com.open.face2facestudent.business.baseandcommon;

import android.graphics.BitmapFactory;

import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric's application for the manifest's TApplication (picked by its name): Fresco's native
 * libraries do not load under Robolectric, so SoLoader runs in test mode and Fresco decodes in Java.
 * Fresco's own decoder hands BitmapFactory a pooled bitmap to decode into (for every bitmap but a
 * HARDWARE one) and fails when another bitmap comes back, as Robolectric's BitmapFactory always
 * makes a new one; so images are decoded by BitmapFactory alone.
 */
public class TestTApplication extends TApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    @Override
    protected ImagePipelineConfig getImagePipelineConfig() {
        return ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(),
                        quality, image.getRotationAngle()))
                .experiment().setNativeCodeDisabled(true)
                .build();
    }
}
