// Stand-in for the Easemob UI kit (easeui) class com.hyphenate.easeui.model.EaseAtMessageHelper.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers, in memory, the groups holding a message that @-mentions the logged-in user.
 * A group message mentions the user when its "em_at_list" attribute is "ALL" or a JSON array of
 * user names that includes the user.
 */
public class EaseAtMessageHelper {

    private static final String ATTR_AT_LIST = "em_at_list";
    private static final String AT_ALL = "ALL";

    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    private final Set<String> atMeGroups = Collections.synchronizedSet(new HashSet<String>());

    private EaseAtMessageHelper() {
    }

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /**
     * Notes the groups of the given messages that @-mention the logged-in user.
     */
    public void parseMessages(List<EMMessage> messages) {
        String me = EMClient.getInstance().getCurrentUser();
        for (EMMessage message : messages) {
            if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                continue;
            }
            String atList = message.getStringAttribute(ATTR_AT_LIST, null);
            if (atList == null) {
                continue;
            }
            if (AT_ALL.equalsIgnoreCase(atList)) {
                atMeGroups.add(message.getTo());
                continue;
            }
            try {
                JSONArray users = new JSONArray(atList);
                for (int i = 0; i < users.length(); i++) {
                    if (users.getString(i).equals(me)) {
                        atMeGroups.add(message.getTo());
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasAtMeMsg(String groupId) {
        return atMeGroups.contains(groupId);
    }

    public void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
