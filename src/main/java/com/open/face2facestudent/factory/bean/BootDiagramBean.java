package com.open.face2facestudent.factory.bean;

/**
 * The boot (splash) image to show at the next start.
 */
public class BootDiagramBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
