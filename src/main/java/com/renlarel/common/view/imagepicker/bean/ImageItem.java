package com.renlarel.common.view.imagepicker.bean;

import java.io.Serializable;

/**
 * One picked image: a device image read from MediaStore, a photo just taken, or (mimeType "net")
 * an image already on the server whose path is its url. Two items are equal when their paths are.
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    /** Seconds since the epoch. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return path == null ? item.path == null : path.equals(item.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
