package com.open.face2facecommon.factory.integral;

import java.util.List;

/**
 * The points tasks: system-wide ones and the class's own.
 */
public class IntegralRuleBean {
    public List<TaskBean> systemTasks;
    public List<TaskBean> clazzTasks;
}
