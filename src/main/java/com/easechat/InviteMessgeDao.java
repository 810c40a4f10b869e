package com.easechat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat invitations (friend and group invitations) kept on the device, one table in the chat
 * database of the app. Deleting a conversation drops the invitations from that user or group.
 */
public class InviteMessgeDao {

    private static final String DB_NAME = "easechat_invite.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_NAME = "new_friends_msgs";
    static final String COLUMN_NAME_ID = "id";
    static final String COLUMN_NAME_FROM = "username";
    static final String COLUMN_NAME_GROUP_ID = "groupid";
    static final String COLUMN_NAME_REASON = "reason";
    static final String COLUMN_NAME_TIME = "time";
    static final String COLUMN_NAME_STATUS = "status";

    private final DbHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Deletes the invitations sent by this user or for this group.
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ? OR " + COLUMN_NAME_GROUP_ID + " = ?", new String[]{from, from});
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_FROM + " TEXT, "
                    + COLUMN_NAME_GROUP_ID + " TEXT, "
                    + COLUMN_NAME_REASON + " TEXT, "
                    + COLUMN_NAME_TIME + " INTEGER, "
                    + COLUMN_NAME_STATUS + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
