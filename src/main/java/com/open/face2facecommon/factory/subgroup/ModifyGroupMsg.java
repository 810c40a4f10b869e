package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/**
 * The saved subgroup after an edit; returned to the group screen in an Intent.
 */
public class ModifyGroupMsg implements Serializable {
    public String logo;
}
