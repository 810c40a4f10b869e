package com.easechat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.CommityUtils;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat users' display details (name, avatar, role), kept by chat user name while a screen
 * shows them; screens that change or show fresh member details drop it with clearCache.
 * A chat user name is "clazzId.memberId", so the details come from the class member table.
 * A sender not in the table is shown with the name and avatar its messages carry
 * (ATTR_NICK_NAME, ATTR_AVATAR, set on each message the chat screen sends).
 */
public class EaseUserUtils {

    /**
     * Message attributes with the sender's display name and avatar address.
     */
    public static final String ATTR_NICK_NAME = "nickName";
    public static final String ATTR_AVATAR = "avatar";

    private static final Map<String, ClazzMember> users = new HashMap<>();

    public static void clearCache() {
        users.clear();
    }

    /**
     * The class member behind a chat user name, or null when the member is not in the table.
     */
    public static ClazzMember getUserInfo(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        ClazzMember member = users.get(username);
        if (member == null) {
            member = DBManager.selectClazzMember(username, TApplication.getInstance().clazzId);
            if (member != null) {
                users.put(username, member);
            }
        }
        return member;
    }

    /**
     * The member's name; else the name the message carries; else the chat user name.
     */
    public static void setUserNick(String username, TextView textView, EMMessage message) {
        if (textView == null) {
            return;
        }
        ClazzMember member = getUserInfo(username);
        String nick = null;
        if (member != null) {
            nick = member.nikeName;
        }
        if (TextUtils.isEmpty(nick) && message != null) {
            nick = message.getStringAttribute(ATTR_NICK_NAME, null);
        }
        textView.setText(TextUtils.isEmpty(nick) ? username : nick);
    }

    public static void setUserNick(String username, TextView textView) {
        setUserNick(username, textView, null);
    }

    /**
     * The member's avatar; else the one the message carries; else the default head.
     */
    public static void setUserAvatar(Context context, String username, SimpleDraweeView imageView, EMMessage message) {
        if (imageView == null) {
            return;
        }
        ClazzMember member = getUserInfo(username);
        String avatar = null;
        if (member != null) {
            avatar = member.avatar;
        }
        if (TextUtils.isEmpty(avatar) && message != null) {
            avatar = message.getStringAttribute(ATTR_AVATAR, null);
        }
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageResource(R.mipmap.head_nor);
        } else {
            imageView.setImageURI(avatar);
        }
    }

    public static void setUserAvatar(Context context, String username, SimpleDraweeView imageView) {
        setUserAvatar(context, username, imageView, null);
    }

    /**
     * Shows the member's role label (expert, head teacher, admin); hidden for students and for
     * users not in the member table.
     */
    public static void setUserRole(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        ClazzMember member = getUserInfo(username);
        if (member == null || TextUtils.isEmpty(member.user_type) || "STUDENT".equals(member.user_type)) {
            textView.setVisibility(View.GONE);
            return;
        }
        CommityUtils.setRole(textView, member.user_type);
        textView.setVisibility(View.VISIBLE);
    }
}
