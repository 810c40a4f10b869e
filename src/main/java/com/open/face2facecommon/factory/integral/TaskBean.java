package com.open.face2facecommon.factory.integral;

/**
 * A points task: its kind (bizType), name, description, icon, points (rewards) and whether it
 * is done (finish 1).
 */
public class TaskBean {
    public String bizType;
    public String name;
    public String itemDescription;
    public String descriptionPageUrl;
    public String icon;
    public int rewards;
    public int finish;
}
