package com.open.face2facecommon.studysituation;

/**
 * The user's resource study totals and the study period: counts, time in seconds, the
 * period's end and the server time in ms, and status ("finished"...).
 */
public class LearnStatics {
    public int totalViewCount;
    public long totalLearnTime;
    public long endTime;
    public long systemTime;
    public String status;
}
