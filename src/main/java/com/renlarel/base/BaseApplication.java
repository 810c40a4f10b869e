package com.renlarel.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.google.gson.Gson;
import com.renlarel.common.view.imagepicker.ImagePicker;

/**
 * Application base of the apps built on this library. The app supplies the session handling
 * (exit, login, maintenance screen) and, in appSettingOption, its settings and user.
 */
public abstract class BaseApplication extends Application {

    public static Gson gson = new Gson();

    private static BaseApplication instance;

    /**
     * Set by the app; null until it does.
     */
    protected AppSettingOption appSettingOption;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public AppSettingOption getAppSettingOption() {
        return appSettingOption;
    }

    /**
     * A release build is one that is not debuggable.
     */
    public boolean isReseaseOption() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * Sets the image picker to single or multiple choice with the given limit and empties its
     * selection.
     */
    public void changePickerModeAndClear(boolean multiMode, int selectLimit) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(multiMode);
        imagePicker.setSelectLimit(selectLimit);
        imagePicker.clearSelectedImages();
    }

    /**
     * Ends the session of the signed-in user.
     */
    public abstract void exit();

    /**
     * Opens the login screen.
     */
    public abstract void startLogin();

    /**
     * Opens the maintenance screen with the server's message.
     */
    public abstract void startWeiHu(String message);

    /**
     * What the shared screens need to know about the app and its signed-in user, and how the app
     * opens an item tapped on a shared screen.
     */
    public interface AppSettingOption {
        boolean isStudentApp();

        String getUid();

        String getToken();

        String getClassId();

        String getUserRole();

        String getBaseUrl();

        void onViewClick(Activity activity, View view, Object bean);
    }
}
