package com.open.face2facestudent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The GIF decoder is a native Android library that does not load under Robolectric: opening a GIF
 * resource fails with an IOException, as an undecodable GIF does on a device, so the success
 * screens take their own no-animation path.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {

    @Implementation
    protected static long openFileDescriptor(FileDescriptor descriptor, long offset, boolean closeOriginalDescriptor) throws IOException {
        throw new IOException("no native GIF decoder under Robolectric");
    }
}
