/*
 * Builds the app's one OkHttp and Retrofit stack and exposes the CommonServerAPI made from it.
 * Construction happens once, when getInstance is first called. It reads the app settings to pick
 * the user-agent prefix, the app name header and the base URL. Every request passes through an
 * interceptor that adds device, version and push headers, then through a logging interceptor. Two
 * signing helpers build request bodies from the stored user id, token and class id.
 */
package com.open.face2facecommon.basecommon;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.renlarel.base.BaseApplication;
import com.renlarel.utils.DeviceUtil;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {


    /**
     * Exposes the build endpoint; the Retrofit instance below takes its base URL from the app
     * settings instead.
     */
    public static final String BASE_URL = BuildConfig.ENDPOINT;
    private static final int DEFAULT_TIMEOUT = 3;
    /**
     * Read once when the singleton is created, so every header built from it carries the version
     * at that time.
     */
    String version = PackageUtils.getVersion(BaseApplication.getInstance().getApplicationContext());
    private Retrofit mRetrofit;

    /**
     * Static, but set only in the constructor, so getCommonServerAPI gives a usable value only
     * after getInstance has run.
     */
    private static CommonServerAPI mCommonServerAPI;

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The holder class is loaded on first use, which makes the lazy singleton thread-safe through
     * class initialisation without locking.
     */
    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public CommonServerAPI getCommonServerAPI() {
        return mCommonServerAPI;
    }

    private HttpMethods() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        //添加拦截器
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor();
        // HEADERS logs request and response lines and headers but never bodies.
        httpLoggingInterceptor.setLevel(
                BuildConfig.LOG_HTTP_CALLS ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE
        );

        // The settings object must be non-null here; the user-agent line below calls it directly
        // and would throw, failing construction.
        final BaseApplication.AppSettingOption settingOption = BaseApplication.getInstance().getAppSettingOption();


        // For the student app with version "2.1" this gives "FaceTraningForStudent/2.1 (" plus the
        // platform user agent and ")".
        final String uaStr = (settingOption.isStudentApp() ? "FaceTraningForStudent/" : "FaceTraningForManager/") + version + " (" + PackageUtils.getUserAgent(BaseApplication.getInstance().getApplicationContext())+ ")";

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();


                TelephonyManager mTm = (TelephonyManager)BaseApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                // These values are read on every request, so a push registration ID that appears
                // later is picked up. addHeader appends, so a request that already has one of
                // these headers ends up carrying both values.
                Request request = originalRequest.newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("device", "android")
                        .addHeader("imei", DeviceUtil.getDeviceId(BaseApplication.getInstance().getApplicationContext()))
                        .addHeader("User-Agent", uaStr)
                        .addHeader("versionname", version)
                        .addHeader("versioncode", String.valueOf(PackageUtils.getVersionCode(BaseApplication.getInstance().getApplicationContext())))
                        .addHeader("appname", settingOption.isStudentApp() ? "ttStudent" : "ttManager")
                        .addHeader("push_token", JPushInterface.getRegistrationID(BaseApplication.getInstance().getApplicationContext()))
                        .build();
                return chain.proceed(request);
            }
        };

        // Application interceptors run in the order they are added, so the logger sees the headers
        // the first interceptor added.
        httpClientBuilder.addInterceptor(interceptor)
                .addInterceptor(httpLoggingInterceptor);

        //创建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())

                .baseUrl(settingOption.getBaseUrl())

                .build();


        // The created proxy is kept for the lifetime of the process, and every caller shares it.
        mCommonServerAPI = mRetrofit.create(CommonServerAPI.class);

    }


    /**
     * Unlike CommonPresenter.signForm, this always adds the three session fields, even when they
     * are empty. It reads them from PreferencesUtils rather than from the app settings.
     */
    public FormBody signForm(HashMap<String, String> params) {

        if(params==null)
            params = new HashMap<>();

        FormBody.Builder builder = new FormBody.Builder();

        for (Map.Entry<String, String> sEntry : params.entrySet()) {
            builder.add(sEntry.getKey(), sEntry.getValue());
        }

        // A caller key named uid, token or clazzId is not replaced; the form then holds it twice.
        builder.add("uid", String.valueOf(PreferencesUtils.getInstance().getUserId()));
        builder.add("token", PreferencesUtils.getInstance().getToken());
        builder.add("clazzId",String.valueOf(PreferencesUtils.getInstance().getClazzId()));

        return builder.build();
    }


    /**
     * Signs with the key "userID" rather than "uid" and adds no class id, so it suits only
     * endpoints that expect that form.
     */
    public MultipartBody.Builder getMultpartBuilder() {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("userID", "" + PreferencesUtils.getInstance().getUserId());
        builder.addFormDataPart("token", PreferencesUtils.getInstance().getToken());

        return builder;

    }

}
