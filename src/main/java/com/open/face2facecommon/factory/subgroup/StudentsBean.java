/*
 * Serializable group member entry with a user id and an int isLeader flag.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

public class StudentsBean implements Serializable {

    public long userId;
    public int isLeader;
}
