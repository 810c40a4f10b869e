/*
 * Holds one attached file's id, name, type and link as plain fields behind getters and setters
 * with no logic. It is Serializable, so attachment lists are written with Java serialization along
 * with the beans that hold them.
 */
package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A file attached to homework or to its requirement: its resource id, name, type and address.
 */
public class ExtfileEntity implements Serializable {
    /**
     * A number, unlike the text ids of the chat share entity; it is 0 until set.
     */
    private long identification;
    private String name;
    private String type;
    private String linkUrl;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
