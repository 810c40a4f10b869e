package com.open.face2facestudent.business.baseandcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.Config;
import com.renlarel.utils.DeviceUtil;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.BuildConfig;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The student app: holds the signed-in session (user, token, class), builds the ServerAPI and
 * starts the SDKs the app uses.
 */
public class TApplication extends BaseApplication {

    /**
     * The system property that holds the server address. Unset, the app talks to
     * ServerAPI.ENDPOINT.
     */
    public static final String SERVER_ADDRESS_PROPERTY = "server.address";

    private static ServerAPI serverAPI;
    private static String serverAPIAddress;

    public long userId;
    public String token;
    public long clazzId;
    /**
     * The SMS code of a mobile login in progress; saved as the verification once login finishes.
     */
    public String mobileCode;
    /**
     * The photos of the open photo wall, shared by its list and its full-screen viewer.
     */
    public List<PhotoWallBean> photoWallBeenList;

    public static TApplication getInstance() {
        return (TApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appSettingOption = new StudentSettingOption();
        Fresco.initialize(this, getImagePipelineConfig());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ActiveAndroid.initialize(this);
        restoreLoginUser();
    }

    /**
     * Fresco's configuration; a subclass may supply another.
     */
    protected ImagePipelineConfig getImagePipelineConfig() {
        return ImagePipelineConfig.newBuilder(this).build();
    }

    /**
     * The server address: the system property SERVER_ADDRESS_PROPERTY, else ServerAPI.ENDPOINT.
     */
    public static String getServerAddress() {
        return System.getProperty(SERVER_ADDRESS_PROPERTY, ServerAPI.ENDPOINT);
    }

    public static synchronized ServerAPI getServerAPI() {
        String address = getServerAddress();
        if (serverAPI == null || !address.equals(serverAPIAddress)) {
            serverAPI = createRetrofit(address).create(ServerAPI.class);
            serverAPIAddress = address;
        }
        return serverAPI;
    }

    /**
     * Retrofit over OkHttp, every request carrying the device and app headers the server reads.
     */
    private static Retrofit createRetrofit(String address) {
        final Context context = getInstance().getApplicationContext();
        final String version = PackageUtils.getVersion(context);
        final String uaStr = "FaceTraningForStudent/" + version + " (" + PackageUtils.getUserAgent(context) + ")";

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(
                BuildConfig.LOG_HTTP_CALLS ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE);

        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                        .addHeader("device", "android")
                        .addHeader("imei", DeviceUtil.getDeviceId(context))
                        .addHeader("User-Agent", uaStr)
                        .addHeader("versionname", version)
                        .addHeader("versioncode", String.valueOf(PackageUtils.getVersionCode(context)))
                        .addHeader("appname", "ttStudent")
                        .addHeader("push_token", JPushInterface.getRegistrationID(context))
                        .build();
                return chain.proceed(request);
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(address)
                .build();
    }

    /**
     * Starts the session of the user in the chosen class and saves both, so the next launch is
     * signed in.
     */
    public void initLoginUser(UserBean userBean, ClassEntity classEntity) {
        userId = userBean.getIdentification();
        token = userBean.getToken();
        clazzId = classEntity.identification;

        PreferencesHelper.getInstance().saveBean(userBean);
        PreferencesHelper.getInstance().saveBean(classEntity);
        PreferencesHelper.getInstance().setLogin(true);

        // The shared screens sign their forms with these.
        PreferencesUtils.getInstance().saveUserId(userId);
        PreferencesUtils.getInstance().saveToken(token);
        PreferencesUtils.getInstance().saveClazzId(clazzId);
    }

    /**
     * Takes up the session saved by initLoginUser.
     */
    private void restoreLoginUser() {
        if (!PreferencesHelper.getInstance().isLogin()) {
            return;
        }
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        if (userBean == null || classEntity == null) {
            return;
        }
        userId = userBean.getIdentification();
        token = userBean.getToken();
        clazzId = classEntity.identification;
    }

    /**
     * Logs out: the session and the saved login are cleared.
     */
    @Override
    public void exit() {
        userId = 0;
        token = null;
        clazzId = 0;
        mobileCode = null;
        PreferencesHelper.getInstance().clearLogin();
        PreferencesUtils.getInstance().saveUserId(0L);
        PreferencesUtils.getInstance().saveToken(null);
        PreferencesUtils.getInstance().saveClazzId(0L);
    }

    @Override
    public void startLogin() {
        Intent intent = new Intent(this, MobileLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void startWeiHu(String message) {
        Intent intent = new Intent(this, MaintenanceActivity.class);
        intent.putExtra("params1", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The signed-in user's id, 0 when nobody is signed in. (Context has a getUserId of its own,
     * the Android user, so the app's is named getUserId_2.)
     */
    public long getUserId_2() {
        return userId;
    }

    public String getUid() {
        return String.valueOf(userId);
    }

    public String getToken() {
        return token;
    }

    public long getClazzId() {
        return clazzId;
    }

    /**
     * The chat id of the user's group, from the group list the main screen saves; null before it
     * has been fetched.
     */
    public String getGroupImId() {
        List<GroupItemBean> groups = PreferencesUtils.getInstance().getDataList(Config.GROUP_LIST,
                new TypeToken<List<GroupItemBean>>() {
                }.getType());
        if (groups != null) {
            for (GroupItemBean group : groups) {
                if (!TextUtils.isEmpty(group.imId)) {
                    return group.imId;
                }
            }
        }
        return null;
    }

    public String getVersion() {
        return PackageUtils.getVersion(this);
    }

    public int getVersionCode() {
        return PackageUtils.getVersionCode(this);
    }

    /**
     * What the shared screens read about the student app and its signed-in user.
     */
    private class StudentSettingOption implements AppSettingOption {
        @Override
        public boolean isStudentApp() {
            return true;
        }

        @Override
        public String getUid() {
            return TApplication.this.getUid();
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getClassId() {
            return String.valueOf(clazzId);
        }

        @Override
        public String getUserRole() {
            UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
            return userBean == null ? null : userBean.getRole();
        }

        @Override
        public String getBaseUrl() {
            return getServerAddress();
        }

        /**
         * An activity tapped on a shared course screen opens the student's screen for it.
         */
        @Override
        public void onViewClick(Activity activity, View view, Object bean) {
            if (bean instanceof ActivityBean) {
                new ActivitysForwardListener().onViewClick(activity, view, (ActivityBean) bean);
            }
        }
    }
}
