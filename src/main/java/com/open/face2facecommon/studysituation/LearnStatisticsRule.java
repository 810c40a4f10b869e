/*
 * Holds one learning-statistics rule as plain public fields with no behavior: identifiers, a view
 * counter and a learn-time counter that start at zero, two date strings and per-activity counts.
 */
package com.open.face2facecommon.studysituation;

/**
 *
 * 学习统计规则
 */
public class LearnStatisticsRule {
    public long identification;
    public long orderList;
    public int resourceViewCount = 0;//浏览数量
    public long resourceLearnTime = 0;//学习时长
    public String createDate;
    public String resourceEndTime;

    public int signCount;
    public int homeworkCount;
    public int evaluationCount;
    public int introspectionCount;
    public int voteCount;
    public int questionnaireCount;
}
