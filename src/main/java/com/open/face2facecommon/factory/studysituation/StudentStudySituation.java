/*
 * One student's overall finish rate and rank, with a per-activity breakdown in items.
 */
package com.open.face2facecommon.factory.studysituation;

import java.util.List;

public class StudentStudySituation {
    public double finishRate;
    public int rank;
    public List<ActivityItemType> items;

}
