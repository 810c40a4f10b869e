package com.renlarel.common.view.ninegrid;

import java.io.Serializable;

/**
 * One image of a nine-grid, as the server sends it: url of the full image, transUrl of its
 * thumbnail, sizes, and its server id. The imageView* fields hold where the thumbnail was on
 * screen when it was tapped, so the preview can grow from there.
 */
public class ImageInfo implements Serializable {

    private String url;
    private String transUrl;
    private int width;
    private int height;
    private int transWidth;
    private int transHeight;
    private long identification;

    public int imageViewX;
    public int imageViewY;
    public int imageViewWidth;
    public int imageViewHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getTransWidth() {
        return transWidth;
    }

    public void setTransWidth(int transWidth) {
        this.transWidth = transWidth;
    }

    public int getTransHeight() {
        return transHeight;
    }

    public void setTransHeight(int transHeight) {
        this.transHeight = transHeight;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }
}
