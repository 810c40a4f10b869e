package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A class (clazz) of a training project. userid is the signed-in user it was listed for;
 * integral and rank are the user's points in it, kept with the saved entity.
 */
public class ClassEntity implements Serializable {
    public long identification;
    public long userid;
    public String name;
    public String logo;
    public String createDate;
    public long projectId;
    public String projectName;
    public long organizationId;
    public String organizationName;
    public long clazzId;
    public String clazzName;
    public float integral;
    public String rank;
}
