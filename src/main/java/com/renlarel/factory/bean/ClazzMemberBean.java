package com.renlarel.factory.bean;

import java.util.List;

/**
 * Changes to a class's member list since a version: either all members, or the members to insert
 * and the ids to delete; latestVersion is the version the list is now at.
 */
public class ClazzMemberBean {
    private List<ClazzMemberEntity> all;
    private List<ClazzMemberEntity> insert;
    private List<Long> delete;
    private long latestVersion;

    public List<ClazzMemberEntity> getAll() {
        return all;
    }

    public void setAll(List<ClazzMemberEntity> all) {
        this.all = all;
    }

    public List<ClazzMemberEntity> getInsert() {
        return insert;
    }

    public void setInsert(List<ClazzMemberEntity> insert) {
        this.insert = insert;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }
}
