/*
 * Stores login, session and app values in SharedPreferences through a single eagerly created
 * instance. Every method looks up the preferences file again through
 * BaseApplication.getInstance(). All methods use the SPAPPINFO file, except getBean, which reads
 * the SPNAME file. Writes use commit(), which saves to disk before returning; its boolean result
 * is ignored. Getters return 0 or "" for missing keys. Lists and beans are stored as Gson JSON
 * strings.
 */
package com.renlarel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.AppBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferencesUtils {

    /**
     * Name of the preferences file used by every method except getBean.
     */
    public final static String SPAPPINFO = "appinfo";

    /**
     * Shared by getBean and the AppBean methods. The list methods create their own Gson instances.
     */
    static final Gson gson = new Gson();

    /**
     * Created when the class loads; there is no lazy initialisation and no locking.
     */
    private static PreferencesUtils instance = new PreferencesUtils();

    private PreferencesUtils() {
    }

    public static PreferencesUtils getInstance() {
        return instance;
    }
    public void saveClazzId(long clazzId) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putLong("clazzId", clazzId);
        editor.commit();
    }
    /**
     * Returns 0 when no class id has been saved.
     */
    public long getClazzId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        long clazzId = spf.getLong("clazzId", 0);
        return clazzId;
    }
    /**
     * The argument is stored under the "userId" key, whatever the parameter is called.
     */
    public void saveUserId(long clazzId) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putLong("userId", clazzId);
        editor.commit();
    }
    public long getUserId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        long clazzId = spf.getLong("userId", 0);
        return clazzId;
    }
    /**
     * Saved under "token" and read back by getToken.
     */
    public void saveToken(String clazzId) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("token", clazzId);
        editor.commit();
    }
    public void saveUserName(String userName) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("userName", userName);
        editor.commit();
    }
    public String getUserName() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String userName = spf.getString("userName", "");
        return userName;
    }
    /**
     * Returns "" until saveRote has stored a value.
     */
    public String getRote() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String rote = spf.getString("rote", "");
        return rote;
    }
    public void saveRote(String rote) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("rote", rote);
        editor.commit();
    }

    public String getToken() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String clazzId = spf.getString("token", "");
        return clazzId;
    }
    /**
     * Stored as a plain string; no format is checked here.
     */
    public void saveGlobalTime(String clazzId) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("GlobalTime", clazzId);
        editor.commit();
    }

    public String getGlobalTime() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String clazzId = spf.getString("GlobalTime", "");
        return clazzId;
    }

    /**
     * A null or empty list returns before anything is written, so any list saved earlier under the
     * tag stays in place.
     */
    public <T> void saveList(String tag, List<T> datalist) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * Writes "" instead of removing the key. getDataList's null check then does not apply, and the
     * empty string is passed to Gson.
     */
    public <T> void clearList(String tag) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString(tag, "");
        editor.commit();
    }

    /**
     * A key that was never written gives an empty ArrayList. Otherwise the JSON is parsed with the
     * given Type, for example a TypeToken of List of some bean, and Gson's result is returned as
     * is.
     */
    public <T> List<T> getDataList(String tag, Type typeToken) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        List<T> datalist = new ArrayList<T>();
        String strJson = spf.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, typeToken);
        return datalist;
    }

    /**
     * Separate preferences file, read only by getBean.
     */
    static final String SPNAME = "ONION2015720";

    /**
     * The key is the class's fully qualified name, for example com.renlarel.factory.bean.AppBean.
     * A missing key passes "" to Gson.
     */
    public <T> T getBean(Class<T> c) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPNAME, Context.MODE_PRIVATE);
        return gson.fromJson(spf.getString(c.getName(), ""), c);
    }

    /**
     * Key in the SPAPPINFO file under which the AppBean JSON is stored.
     */
    static final String THROWABLE_KEY = "throwable_key";

    public void saveAppBean(AppBean bean) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString(THROWABLE_KEY, gson.toJson(bean));
        editor.commit();
    }

    /**
     * Parses whatever JSON saveAppBean last stored. A missing key passes "" to Gson.
     */
    public AppBean getAppBean() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        AppBean bean = gson.fromJson(spf.getString(THROWABLE_KEY, ""), AppBean.class);
        return bean;
    }

    public void saveSystemNotify(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("system_notify", date);
        editor.commit();
    }

    /**
     * Returns 3 when no notify date is stored. Otherwise it returns DateUtil's hour difference
     * between the stored string and DateUtil.getTime4Millions(), so the stored value must be in a
     * format DateUtil can parse.
     */
    public int getSystemNotifyAction() {

        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String createDate = spf.getString("system_notify", "");

        if (TextUtils.isEmpty(createDate)) {
            return 3;
        }
        String currentDate = DateUtil.getTime4Millions();
        int diff = DateUtil.getTimeDifferenceHour(createDate, currentDate);
        return diff;

    }


    /**
     * Stored as a long under "start_day". getStartDay returns 0 when nothing has been saved.
     */
    public void saveStartDay(long YyyyMmDd) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putLong("start_day", YyyyMmDd);
        editor.commit();
    }

    public long getStartDay() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        long YyyyMmDd = spf.getLong("start_day", 0);
        return YyyyMmDd;
    }

    /**
     * These paired methods each keep one string under a fixed key (uid_key, roomid_key,
     * liveid_key, recordid_key, username_key, token_key). Getters return "" when the key is
     * missing.
     */
    public void saveCCUserId(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("uid_key", date);
        editor.commit();
    }

    public String getCCUserId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("uid_key", "");
        return roomId;
    }

    public void saveRoomId(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("roomid_key", date);
        editor.commit();
    }

    public String getRoomId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("roomid_key", "");
        return roomId;
    }


    public void saveCCLiveId(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("liveid_key", date);
        editor.commit();
    }

    public String getCCLiveId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("liveid_key", "");
        return roomId;
    }

    public void saveCCRecordId(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("recordid_key", date);
        editor.commit();
    }

    public String getCCRecordId() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("recordid_key", "");
        return roomId;
    }

    public void saveCCUserName(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("username_key", date);
        editor.commit();
    }

    public String getCCUserName() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("username_key", "");
        return roomId;
    }

    public void saveCCToken(String date) {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putString("token_key", date);
        editor.commit();
    }

    public String getCCToken() {
        SharedPreferences spf = BaseApplication.getInstance().getSharedPreferences(
                SPAPPINFO, Context.MODE_PRIVATE);
        String roomId = spf.getString("token_key", "");
        return roomId;
    }



    static final String LIVE_PARAMS = "live_params";


    static final String SCHEDULE = "schedule";


}
