/*
 * One activity kind's type and name, with its total and finished counts held as doubles.
 */
package com.open.face2facecommon.factory.studysituation;

public class ActivityItemType {

    public String itemType;
    public String itemName;
    public double totalCount;
    public double finishCount;
}
