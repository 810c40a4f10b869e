package com.open.face2facecommon.factory.subgroup;

/**
 * Kind of a chat group: "activity" (a discussion activity) or "group" (a subgroup).
 */
public class GroupChatType {
    public String type;
}
