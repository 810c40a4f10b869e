/*
 * Drives MainActivity's network work: onCreate registers eight requests under integer ids, each
 * with a factory lambda, a success callback and an error handler, and the public methods later
 * trigger them with start(id). Each trigger method first writes its request form into a shared
 * field (body, fbody or bindJPushBeanBaseRequest) and only then calls start, because the factory
 * lambdas read those fields when they run, not when they are registered. Callbacks receive the
 * MainActivity and push results into it: a new-version prompt, unread-dot visibility, the stored
 * group list, a live room token, the password-reset outcome and the course list. The boot image is
 * also prefetched through Fresco, and its URL is stored in preferences.
 */
package com.open.face2facestudent.business.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.FrecoFactory;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.RsaTools;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.BootDiagramBean;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;
import com.open.face2facestudent.helpers.OrderListHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class TotalPresenter extends BasePresenter<MainActivity> {

    /**
     * Request ids passed to restartableFirst and start; the values used in this class are all
     * distinct, and the id is the only link between a trigger method and its registered request.
     */
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_VERSION = 3;
    private static final int REQUEST_BINDUSER = 4;

    public final int PERSONAL_INFO = 5;//获取用户详细信息

    private static final int REQUEST_RESET_PWD = 13;
    private static final int REQUEST_ALL_COURSE = 14;//全部课程
    public final int BOOTDIAGRAM = 6;//启动弹窗
    final int REQUEST_NOTICE_POINT = 7;//未读提醒
    public final int REQUEST_CLASSMEMBER = 1;//获取班级成员列表
    /**
     * Signed form read by the four signForm-based requests (chat groups, room token, password
     * reset, all courses); it holds whatever the most recent trigger method wrote, so each request
     * sends the form set just before its own start call.
     */
    private FormBody fbody;
    public final int REQUEST_CHAT = 10;

    public final int REQUEST_LIVING_TOKEN = 12;//直播token

    /**
     * Multipart form read by the notice-point and boot-image factories; getPersonalInfo and
     * getClassMemberList also write it before their start calls.
     */
    MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Binds the push client id; the lambda reads bindJPushBeanBaseRequest at run time, so
        // bindUser must fill it before start. Success only flags the activity as bound.
        restartableFirst(REQUEST_BINDUSER,
                () -> TApplication.getServerAPI().bindJPush(bindJPushBeanBaseRequest), new NetCompleteBack<MainActivity>() {
                    @Override
                    public void onComplete(MainActivity mainActivity, OpenResponse response) {
                        mainActivity.isBind = true;
                    }
                }, new BaseToastNetError<>());
        restartableFirst(REQUEST_VERSION,
                () -> TApplication.getServerAPI().checkVersion(),
                new NetCallBack<MainActivity, VersionInfo>() {
                    @Override
                    public void callBack(MainActivity mainActivity, VersionInfo versionInfo) {
                        // Prompts only when the server's numeric version is strictly higher than
                        // the installed version code: server 12 against local 11 calls
                        // onNewVersion, while 11 against 11 does nothing; a null reply is ignored.
                        if (versionInfo != null && versionInfo.getiVersion() > TApplication.getInstance().getVersionCode())
                            mainActivity.onNewVersion(versionInfo.getDescription(), versionInfo.getType(), versionInfo.getDownloadUrl(), versionInfo.getVersion());
                    }
                },
                new BaseToastNetError<>());

        restartableFirst(REQUEST_NOTICE_POINT,
                () -> TApplication.getServerAPI().getnoticeRemindPoint(body),
                new NetCallBack<MainActivity, NoticeRemindPointBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, NoticeRemindPointBean noticeRemindPointBean) {
                        // Adds the three unread counts: for example 0 answers, 2 comments and 0
                        // likes give 2, which shows the dot, while a total of 0 hides it with
                        // GONE.
                        int count = noticeRemindPointBean.getQaAnswerMessageCount() + noticeRemindPointBean.getTopicCommentMessageCount() + noticeRemindPointBean.getTopicLikeMessageCount();

                        mainActivity.updateLeftPoint(count > 0 ? View.VISIBLE : View.GONE);
                    }
                },
                new BaseToastNetError<>());


        restartableFirst(BOOTDIAGRAM,
                () -> TApplication.getServerAPI().bootDiagram(body),
                new NetCallBack<MainActivity, BootDiagramBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, BootDiagramBean bootDiagramBean) {
                        if (bootDiagramBean != null) {
                            // Fetches and decodes the boot image through Fresco's pipeline without
                            // displaying it; the callback object itself is passed as the caller
                            // context.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(FrecoFactory.getInstance(getView()).getUriFromStr(bootDiagramBean.getImageUrl()))
                                    .setProgressiveRenderingEnabled(true)
                                    .build();
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                            // The URL is saved only after a decoded bitmap arrives, so a stored
                            // URL refers to an image that loaded; on failure nothing is saved and
                            // the previous value stays. CallerThreadExecutor runs these callbacks
                            // on whichever thread delivers the result.
                            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                                @Override
                                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                    Log.e("open", "SSS==" + bootDiagramBean.getImageUrl());
                                    PreferencesHelper.getInstance().saveBootDiagram(bootDiagramBean.getImageUrl());
                                }

                                @Override
                                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                                }
                            }, CallerThreadExecutor.getInstance());
                        }
                    }
                },
                new BaseToastNetError<>());


        restartableFirst(REQUEST_CHAT,
                () -> TApplication.getServerAPI().userGroupsList(fbody),
                new NetCallBack<MainActivity, List<GroupItemBean>>() {
                    @Override
                    public void callBack(MainActivity mainActivity, List<GroupItemBean> groupItemBeens) {
                        // The old list under "grouplist" is cleared before the new one is saved;
                        // only then is the activity told that loading succeeded.
                        PreferencesUtils.getInstance().clearList("grouplist");
                        PreferencesUtils.getInstance().saveList("grouplist", groupItemBeens);
                        mainActivity.loadUserInfoSucess();


                    }
                },
                new BaseToastNetError<MainActivity>() {
                    // Overrides only to call super, so failures behave exactly as in the base
                    // handler.
                    @Override
                    public void call(MainActivity mainActivity, Throwable throwable) {
                        super.call(mainActivity, throwable);
                    }
                });


        restartableFirst(REQUEST_LIVING_TOKEN,
                () -> HttpMethods.getInstance().getCommonServerAPI().getRoomToken(fbody),
                new NetCallBack<MainActivity, LivingBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, LivingBean livingBean) {
                        // A null reply is skipped; otherwise only the token string is handed to
                        // the activity.
                        if (livingBean != null) {
                            LogUtil.i("TeacherPresenter", "has living = " + livingBean.toString());
                            mainActivity.onSucceddForRoomToken(livingBean.getToken());
                        }
                    }
                },
                new BaseToastNetError<MainActivity>() {
                    // The override does not call super, so a failed token request skips the base
                    // error handling and the activity is not notified.
                    @Override
                    public void call(MainActivity mainActivity, Throwable throwable) {

                    }
                });

        restartableFirst(REQUEST_RESET_PWD,
                () -> TApplication.getServerAPI().resetPwd(fbody),
                new NetCallBack<MainActivity, UserBean>() {
                    @Override
                    public void callBack(MainActivity mainActivity, UserBean userBean) {
                        mainActivity.resetPasswordSuccess();
                    }
                },
                new BaseToastNetError<MainActivity>() {
                    @Override
                    public void call(MainActivity mainActivity, Throwable throwable) {
                        // Runs the base error handling first and then reports failure to the
                        // activity, so the activity hears back on both the success and the failure
                        // path.
                        super.call(mainActivity, throwable);
                        mainActivity.resetPasswordFailure();
                    }
                });

        restartableFirst(REQUEST_ALL_COURSE,
                () -> TApplication.getServerAPI().getAllCourse(fbody),
                new NetCallBack<MainActivity, ArrayList<CoursesBean>>() {
                    @Override
                    public void callBack(MainActivity mainActivity, ArrayList<CoursesBean> courses) {
                        mainActivity.onAllCourse(courses);
                    }
                },
                new BaseToastNetError<>());
    }

    /**
     * 获取班级全部课程（创建讨论组、问答时选择）
     */
    public void getAllCourse() {
        // Signs a form with no extra parameters and stores it in fbody before starting, because
        // the course request's lambda reads fbody.
        fbody = signForm(null);
        start(REQUEST_ALL_COURSE);
    }

    /**
     * 获取直播token
     */
    public void getRoomToken() {
        // An empty map is signed, so the room-token request carries only what signForm adds.
        HashMap<String, String> mapVar = new HashMap<>();
        fbody = signForm(mapVar);
        start(REQUEST_LIVING_TOKEN);
    }

    //获取个人详细的信息
    public void getPersonalInfo(String indeitfy) {
        HashMap<String, String> params = new HashMap<>();
        // The given identifier is sent as userId; body is shared, so this replaces the form that
        // the notice-point and boot-image requests would read.
        params.put("userId", indeitfy);
        body = getBuilder(params).build();
        start(PERSONAL_INFO);
    }

    //初始化弹窗
    public void bootDiagram() {
        HashMap<String, String> mapVar = new HashMap<>();
        // Builds body from an empty map, so the boot-image request sends only what getBuilder
        // supplies.
        body = getBuilder(mapVar).build();
        start(BOOTDIAGRAM);
    }


    MultipartBody bindJPushBeanBaseRequest;

    public void bindUser(String clientId) {
        // The client id is added as a form part and kept in the field that the REQUEST_BINDUSER
        // lambda reads.
        bindJPushBeanBaseRequest =
                getBuilder()
                        .addFormDataPart("clientId", clientId)
                        .build();
        start(REQUEST_BINDUSER);
    }

    public void getVersion() {
        // No form is prepared, because the version request takes no arguments.
        start(REQUEST_VERSION);
    }


    //根据本地保存不同接口列表的名字最大值获取未读信息
    public void getNoticePoint() {
        MultipartBody.Builder builder = getBuilder();
        // Each helper's largest stored order value is sent under its matching server key:
        // comments, likes, and question answers from the clazzQAMessage helper.
        builder.addFormDataPart("topicCommentMessageOrderList", String.valueOf(commentHelper.getMaxOrderList()));
        builder.addFormDataPart("topicLikeMessageOrderList", String.valueOf(likeeHelper.getMaxOrderList()));
        builder.addFormDataPart("qaAnswerMessageOrderList", String.valueOf(noticeHelper.getMaxOrderList()));
        body = builder.build();
        start(REQUEST_NOTICE_POINT);
    }


    //获取班级成员列表
    public void getClassMemberList() {
        // Unlike the other methods, this one builds the form directly instead of through
        // getBuilder, adding uid, token, clazzId and the locally stored member-list version by
        // hand; appending "" turns each value into text.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("uid", TApplication.getInstance().userId + "");
        builder.addFormDataPart("token", TApplication.getInstance().token + "");
        builder.addFormDataPart("clazzId", TApplication.getInstance().clazzId + "");
        builder.addFormDataPart("memberListVersion", PreferencesHelper.getInstance().getMemberListVersion() + "");
        body = builder.build();
        start(REQUEST_CLASSMEMBER);
    }

    /**
     * 获取用户分组列表
     */
    public void getFenzuList() {
        HashMap<String, String> mapVar = new HashMap<>();
        // The id from getUserId_2 is signed into fbody; the REQUEST_CHAT callback stores the
        // returned groups.
        mapVar.put("userId", TApplication.getInstance().getUserId_2() + "");
        fbody = signForm(mapVar);
        start(REQUEST_CHAT);

    }

    /**
     * Created along with the presenter, one per message kind; getNoticePoint reads their maximum
     * order values.
     */
    OrderListHelper noticeHelper = new OrderListHelper("clazzQAMessage");
    OrderListHelper commentHelper = new OrderListHelper("commentMessage");
    OrderListHelper likeeHelper = new OrderListHelper("likeMessage");

    public void resetPassword(String pwd) {
        HashMap<String, String> mapVar = new HashMap<>();
        // The new password is RSA-encrypted before signing, so only the ciphertext goes into
        // fbody.
        mapVar.put("newPassword", RsaTools.encryptRSA(pwd));
        fbody = signForm(mapVar);
        start(REQUEST_RESET_PWD);

    }


}
