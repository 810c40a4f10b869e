package com.easechat;

import com.renlarel.factory.cache.ClazzMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat users' display details (name, avatar, role), kept by chat user name while a screen
 * shows them; screens that change or show fresh member details drop it with clearCache.
 */
public class EaseUserUtils {

    private static final Map<String, ClazzMember> users = new HashMap<>();

    public static void clearCache() {
        users.clear();
    }
}
