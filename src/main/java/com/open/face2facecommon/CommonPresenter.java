/*
 * Adds the signed-in user's uid, token and class id to outgoing request bodies, multipart or
 * form-encoded, after the caller's own parameters. Both builders read the same settings object
 * from BaseApplication, and each field is added only when it is non-empty.
 */
package com.open.face2facecommon;

import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.MPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class CommonPresenter<View> extends MPresenter<View> {


    @Override
    protected MultipartBody.Builder getBuilder(HashMap<String, String> params) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        // A null map is allowed and adds no caller parts, which is how the no-argument
        // getBuilder() works.
        if (params != null) {
            for (String strs : params.keySet()) {
                builder.addFormDataPart(strs, params.get(strs));
            }
        }

        BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();
        // Without settings the body carries only the caller's parts, with no uid, token or class
        // id.
        if (settingOption == null) return builder;

        // Parts are appended, not replaced, so if the caller already passed "uid" the body will
        // hold two uid parts.
        if (!TextUtils.isEmpty(settingOption.getUid())) {
            builder.addFormDataPart("uid", settingOption.getUid());
        }

        if (!TextUtils.isEmpty(settingOption.getToken())) {
            builder.addFormDataPart("token",settingOption.getToken());
        }

        // The server key is "clazzId" even though the getter is named getClassId.
        if (!TextUtils.isEmpty(settingOption.getClassId()))
            builder.addFormDataPart("clazzId", settingOption.getClassId());

        return builder;
    }

    @Override
    public MultipartBody.Builder getBuilder() {

        // Gives a builder that holds only the session fields, so callers can add files or other
        // parts before building.
        return getBuilder(null);
    }


    @Override
    protected FormBody signForm(HashMap<String, String> params) {

        // Normalising null to an empty map lets the loop below run without a null check.
        if (params == null)
            params = new HashMap<>();

        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> sEntry : params.entrySet()) {
            builder.add(sEntry.getKey(), sEntry.getValue());
        }

        BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();
        // Unlike getBuilder, this returns a finished FormBody, so callers cannot add fields after
        // it is signed.
        if (settingOption == null)
            return builder.build();

        if (!TextUtils.isEmpty(settingOption.getUid()))
            builder.add("uid", settingOption.getUid());

        if (!TextUtils.isEmpty(settingOption.getToken()))
            builder.add("token", settingOption.getToken());

        if (!TextUtils.isEmpty(settingOption.getClassId()))
            builder.add("clazzId", settingOption.getClassId());

        return builder.build();
    }

}
