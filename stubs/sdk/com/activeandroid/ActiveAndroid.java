// Stand-in for the ActiveAndroid ORM, which no registry serves: opens the app's SQLite database and
// wraps its transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * One database per app, named DATABASE_NAME. Model tables are not declared up front: each is
 * created (if missing) the first time its model class is used, see TableInfo.
 */
public final class ActiveAndroid {
    public static final String DATABASE_NAME = "Application.db";
    private static final int DATABASE_VERSION = 1;

    private static SQLiteDatabase sDatabase;
    /** Tables already created in sDatabase, by table name. */
    static final Set<String> sTablesMade = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sDatabase = helper.getWritableDatabase();
        sTablesMade.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
