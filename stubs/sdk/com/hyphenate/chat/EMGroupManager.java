// Stand-in for the Easemob chat SDK (io.hyphenate:hyphenate-chat) class
// com.hyphenate.chat.EMGroupManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Groups kept in memory. There is no server to fetch them from: a group is known once it has been
 * registered with registerGroup, and its members are asked of the lookup that the app's server
 * hands over with setMemberLookup, the stand-in's own entry points.
 */
public class EMGroupManager {

    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();
    private volatile Function<String, List<String>> memberLookup = groupId -> new ArrayList<>();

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
     * Stand-in entry point: how the app's server tells a group's members (their chat user names)
     * by the group's id. It is asked at each delivery, so it follows changes of membership.
     */
    public void setMemberLookup(Function<String, List<String>> lookup) {
        memberLookup = lookup;
    }

    /** The chat user names of the group's members. */
    List<String> members(String groupId) {
        return memberLookup.apply(groupId);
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
