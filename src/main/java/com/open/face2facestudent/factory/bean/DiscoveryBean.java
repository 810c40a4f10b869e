/*
 * Groups a list of topic posts, the user's overall ranking and the user's circle into one response
 * object.
 */
package com.open.face2facestudent.factory.bean;

import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;

import java.util.List;

public class DiscoveryBean {
    public List<BroadSpeak> topicList; //主题帖列表
    public RankingBean userIntegral;//用户总排名
    public GroupItemBean group;//用户所在圈子
}
