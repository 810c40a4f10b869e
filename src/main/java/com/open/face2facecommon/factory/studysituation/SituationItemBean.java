/*
 * Serializable row for one user's study progress: id, name, avatar, finish rate and rank, with
 * rank -1 until it is set.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

public class SituationItemBean implements Serializable {

    public long userId;
    public String name;
    public String avatar;
    public double finishRate;
    public int rank = -1;
}
