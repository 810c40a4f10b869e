/*
 * Builds request bodies for the presenters. The caller's parameters are copied first, then the
 * session fields uid, token and clazzId are appended from TApplication whenever they are set. A
 * caller key with one of those names is not replaced, so both values are sent.
 */
package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.base.MPresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class BasePresenter<View> extends MPresenter<View> {
    @Override
    protected MultipartBody.Builder getBuilder(HashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params!=null){
            for (String str : params.keySet()) {
                builder.addFormDataPart(str,params.get(str));
            }
        }
        // uid and clazzId are added only when they are non-zero, and token only when it is
        // non-null.
        if (TApplication.getInstance().getUserId_2() != 0L) {
            builder.addFormDataPart("uid",String.valueOf(TApplication.getInstance().getUserId_2()));
        }
        if (TApplication.getInstance().getToken() != null) {
            builder.addFormDataPart("token",TApplication.getInstance().getToken());
        }
        if (TApplication.getInstance().getClazzId() != 0L) {
            builder.addFormDataPart("clazzId",String.valueOf(TApplication.getInstance().getClazzId()));
        }
        return builder;
    }

    @Override
    public MultipartBody.Builder getBuilder() {
        // A body built this way holds only the session fields.
        return getBuilder(null);
    }

    @Override
    protected FormBody signForm(HashMap<String, String> params) {
        // Null is treated as an empty map, so the form carries just the session fields.
        if (params == null) {
            params = new HashMap<>();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        if (TApplication.getInstance().getUserId_2() != 0L) {
            builder.add("uid",String.valueOf(TApplication.getInstance().getUserId_2()));
        }
        if (TApplication.getInstance().getToken() != null) {
            builder.add("token",TApplication.getInstance().getToken());
        }
        if (TApplication.getInstance().getClazzId() != 0L) {
            builder.add("clazzId",String.valueOf(TApplication.getInstance().getClazzId()));
        }
        return builder.build();
    }

    /**
     * Copies any Map into a HashMap so that the overriding signForm above handles it. A null map
     * is passed on as null.
     */
    protected FormBody signForm(Map<String, String> params) {
        return signForm(params == null ? null : new HashMap<>(params));
    }
}
