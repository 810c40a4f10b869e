/*
 * Loads a bundled asset through the application's asset manager, buffering it fully in memory
 * before decoding it as UTF-8 text.
 */
package com.renlarel.utils;

import com.renlarel.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bundled assets.
 */
public class IOUtils {

    /**
     * The whole asset fileName as UTF-8 text, or null when it cannot be read.
     */
    public static String getFromAssets(String fileName) {
        InputStream in = null;
        try {
            in = BaseApplication.getInstance().getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding once after all chunks are collected keeps multibyte characters split across
            // the 4096-byte reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null when opening the asset fails, so only an opened stream is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
