package com.open.face2facecommon.factory.integral;

/**
 * The points tasks the points screen offers, one per kind; any may be null.
 */
public class IntegralTaskBean {
    public TaskBean changeAvatorItem;
    public TaskBean topicItem;
    public TaskBean photowallItem;
    public TaskBean resourceItem;
    public TaskBean evaluationItem;
}
