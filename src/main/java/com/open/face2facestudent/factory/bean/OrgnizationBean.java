/*
 * Plain holder of an introduction's id, name and logo, with unchecked getters and setters;
 * identification is a long that reads 0 until set, while name and logo read null.
 */
package com.open.face2facestudent.factory.bean;

/**
 * A project, organisation or class introduction: its logo, name and content id.
 */
public class OrgnizationBean {
    private long identification;
    private String name;
    private String logo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
