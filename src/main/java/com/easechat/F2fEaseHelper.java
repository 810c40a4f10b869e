package com.easechat;

import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.renlarel.base.BaseApplication;
import com.renlarel.utils.GroupUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the chat: whether the chat user is logged in, logging out, and the notifier of
 * new chat messages.
 */
public class F2fEaseHelper {

    private static F2fEaseHelper instance;

    private final Notifier notifier = new Notifier();

    private F2fEaseHelper() {
    }

    public static synchronized F2fEaseHelper getInstance() {
        if (instance == null) {
            instance = new F2fEaseHelper();
        }
        return instance;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Logs the chat user out; callback hears the outcome.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * The notification of new chat messages, and the groups the user muted for it.
     */
    public static class Notifier {

        /**
         * The id of the new-message notification.
         */
        static final int NOTIFY_ID = 0x0155;

        private List<String> unNotifyGroups = new ArrayList<>();

        /**
         * Removes the new-message notification.
         */
        public void cancelNotificaton() {
            NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFY_ID);
            }
        }

        /**
         * Rereads the groups the signed-in user muted.
         */
        public void updateUnNotify() {
            unNotifyGroups = GroupUtils.getUnNotifyGroups(TApplication.getInstance().userId);
        }
    }
}
