package com.open.face2facestudent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/**
 * The student app's saved state: the login flag, beans stored as JSON under their class name (in
 * the base library's bean file), the boot image, the chat login, the last login name and phone, the SMS
 * code of the last mobile login and the chat groups already entered once.
 */
public class PreferencesHelper {

    private static final String SP_NAME = "student_preferences";
    /** Beans live in the file the base library's PreferencesUtils.getBean reads them from. */
    private static final String BEAN_SP_NAME = "ONION2015720";

    private static final String KEY_IS_LOGIN = "isLogin";
    private static final String KEY_BOOT_DIAGRAM = "bootDiagram";
    private static final String KEY_IM_USERNAME = "imLoginUsername";
    private static final String KEY_IM_PASSWORD = "imLoginPassword";
    private static final String KEY_LOGIN_NAME = "userLoginName";
    private static final String KEY_LOGIN_MOBILE = "userLoginMobile";
    private static final String KEY_VERIFICATION = "verification";
    private static final String KEY_FIRST_PREFIX = "keyFirst_";
    private static final String KEY_MEMBER_LIST_VERSION = "memberListVersion";
    private static final String KEY_PRIVACY_AGREED = "privacyAgreed";

    private static final Gson gson = new Gson();

    private static PreferencesHelper instance = new PreferencesHelper();

    private PreferencesHelper() {
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return TApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences beans() {
        return TApplication.getInstance().getSharedPreferences(BEAN_SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        return sp().getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLogin(boolean isLogin) {
        sp().edit().putBoolean(KEY_IS_LOGIN, isLogin).commit();
    }

    /**
     * The bean saved under the class's name, or null when none is saved.
     */
    public <T> T getBean(Class<T> c) {
        String json = beans().getString(c.getName(), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, c);
    }

    /**
     * Saves the bean as JSON under its class's name, replacing the one saved before.
     */
    public <T> void saveBean(T bean) {
        beans().edit().putString(bean.getClass().getName(), gson.toJson(bean)).commit();
    }

    public String getBootDiagram() {
        return sp().getString(KEY_BOOT_DIAGRAM, null);
    }

    public void saveBootDiagram(String url) {
        sp().edit().putString(KEY_BOOT_DIAGRAM, url).commit();
    }

    public String getImLoginUsername() {
        return sp().getString(KEY_IM_USERNAME, null);
    }

    public void putImLoginUsername(String username) {
        sp().edit().putString(KEY_IM_USERNAME, username).commit();
    }

    public String getImLoginPassword() {
        return sp().getString(KEY_IM_PASSWORD, null);
    }

    public void putImLoginPassword(String password) {
        sp().edit().putString(KEY_IM_PASSWORD, password).commit();
    }

    public String getUserLoginName() {
        return sp().getString(KEY_LOGIN_NAME, "");
    }

    public void saveUserLoginName(String name) {
        sp().edit().putString(KEY_LOGIN_NAME, name).commit();
    }

    public String getUserLoginMobile() {
        return sp().getString(KEY_LOGIN_MOBILE, "");
    }

    public void saveUserLoginMobile(String mobile) {
        sp().edit().putString(KEY_LOGIN_MOBILE, mobile).commit();
    }

    /**
     * The SMS code of the last mobile login; null after an account login.
     */
    public String getVerification() {
        return sp().getString(KEY_VERIFICATION, null);
    }

    public void putVerification(String verification) {
        sp().edit().putString(KEY_VERIFICATION, verification).commit();
    }

    /**
     * True until saveKeyFirst has been called for this chat group.
     */
    public boolean getKeyFirst(String imId) {
        return sp().getBoolean(KEY_FIRST_PREFIX + imId, true);
    }

    public void saveKeyFirst(String imId) {
        sp().edit().putBoolean(KEY_FIRST_PREFIX + imId, false).commit();
    }

    /**
     * The class member list version sent with member requests; 0 when none is stored.
     */
    public long getMemberListVersion() {
        return sp().getLong(KEY_MEMBER_LIST_VERSION, 0);
    }

    public boolean isPrivacyAgreed() {
        return sp().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void savePrivacyAgreed() {
        sp().edit().putBoolean(KEY_PRIVACY_AGREED, true).commit();
    }

    /**
     * Forgets the signed-in user: the login flag, the saved user and class, the chat login and the
     * SMS code. The login name and phone stay to fill the login screens.
     */
    public void clearLogin() {
        SharedPreferences.Editor editor = sp().edit();
        editor.putBoolean(KEY_IS_LOGIN, false);
        editor.remove(KEY_IM_USERNAME);
        editor.remove(KEY_IM_PASSWORD);
        editor.remove(KEY_VERIFICATION);
        editor.commit();
        beans().edit().remove(UserBean.class.getName()).remove(ClassEntity.class.getName()).commit();
    }
}
