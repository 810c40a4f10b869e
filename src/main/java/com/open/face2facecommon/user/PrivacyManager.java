/*
 * Holds the privacy-dialog settings in one eagerly created, process-wide instance that
 * PrivacyActivityDialog reads. Callers fill a Builder, and Builder.build() copies its fields into
 * that instance, replacing whatever an earlier build stored. show() then starts the dialog from
 * the stored activity, and recycle() empties the instance again.
 */
package com.open.face2facecommon.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/***
 * 隐私协议管理器
 */
public class PrivacyManager {
    private String privacyUrl;

    private Activity activity;

    private View.OnClickListener refuseListener;

    private View.OnClickListener agreeListener;

    /**
     * Created when the class loads, so get() never returns null. build and recycle change this
     * object's fields rather than replacing the object.
     */
    private static PrivacyManager manager = new PrivacyManager();

    private PrivacyManager() {

    }

    /**
     * Same as calling the Builder constructor with this activity.
     */
    public static Builder Builder(Activity activity) {
        return new Builder(activity);
    }


    /**
     * Only the activity is checked; a null URL or listener is copied as is.
     */
    public PrivacyManager build(Builder builder) {

        if (builder.activity == null) {
            throw new RuntimeException("未设置activity");
        }
        this.privacyUrl = builder.privacyUrl;
        this.activity = builder.activity;
        this.refuseListener = builder.refuseListener;
        this.agreeListener = builder.agreeListener;
        return this;
    }

    /**
     * Needs a prior build(), because the activity comes from that call and recycle() sets it to
     * null.
     */
    public void show() {

        Intent intent = new Intent(activity, PrivacyActivityDialog.class);
        activity.startActivity(intent);

    }

    public static PrivacyManager get() {
        return manager;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public View.OnClickListener getRefuseListener() {
        return refuseListener;
    }

    public View.OnClickListener getAgreeListener() {
        return agreeListener;
    }

    public void recycle() {
        this.privacyUrl = null;
        this.refuseListener = null;
        this.activity = null;
        this.agreeListener = null;
    }


    public static class Builder implements Serializable {
        /**
         * 隐私协议的url
         */
        private String privacyUrl;

        private Activity activity;

        private View.OnClickListener refuseListener;

        private View.OnClickListener agreeListener;

        public Builder(Activity activity) {
            this.activity = activity;

        }

        /***
         * 设置隐私url
         */
        public Builder setUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        /**
         * 设置拒绝按钮的监听事件
         */
        public Builder setRefuseListener(View.OnClickListener listener) {
            this.refuseListener = listener;
            return this;
        }

        /***
         * 设置同意按钮的监听事件
         */
        public Builder setAgreeListener(View.OnClickListener agreeListener) {
            this.agreeListener = agreeListener;
            return this;
        }


        /**
         * Delegates to the shared instance, so every builder configures the same manager.
         */
        public PrivacyManager build() {
            return manager.build(this);

        }
    }
}
