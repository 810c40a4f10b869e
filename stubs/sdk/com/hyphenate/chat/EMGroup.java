// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class com.hyphenate.chat.EMGroup.
package com.hyphenate.chat;

/**
 * A chat group known to the stand-in (see EMGroupManager.registerGroup).
 */
public class EMGroup {

    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
