/*
 * Serializable group record with name, slogan, logos, leader id, isSync and imId. It also holds
 * the projectAdmins, orgAdmins and clazzManagers id lists and the StudentsBean members.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;
import java.util.List;

public class GroupItemBean implements Serializable {

    public String name;
    public String slogan;
    public String groupId;
    public String logo;
    public String miniLogo;
    public long leader;
    public int isSync;
    public String imId;

    public String all;
    public List<Long> projectAdmins;
    public List<Long> orgAdmins;
    public List<Long> clazzManagers;
    public List<StudentsBean> students;
}
