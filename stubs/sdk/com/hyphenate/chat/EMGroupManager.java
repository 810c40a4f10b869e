// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class
// com.hyphenate.chat.EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groups kept in memory. There is no server to fetch them from: a group is known once it has been
 * registered with registerGroup, the stand-in's own entry point.
 */
public class EMGroupManager {

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    EMGroupManager() {
    }

    /**
     * Stand-in entry point: makes a group known under the id the app's server gave it. A group
     * registered again under the same id replaces the earlier one.
     */
    public EMGroup registerGroup(String groupId, String groupName) {
        EMGroup group = new EMGroup(groupId, groupName);
        groups.put(groupId, group);
        return group;
    }

    /**
     * The group with this id, or null when none is known.
     */
    public EMGroup getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        return groups.get(groupId);
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    /**
     * Groups live in memory only, so they are always loaded; nothing to do.
     */
    public void loadAllGroups() {
    }
}
