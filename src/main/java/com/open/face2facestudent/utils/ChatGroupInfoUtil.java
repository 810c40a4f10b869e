/*
 * Server helpers for group chats. Two of them send an IM id with the current user's uid, token and
 * clazzId from the application singleton. Each builds a multipart body and subscribes on the io
 * scheduler with callbacks on the main thread. It returns the Subscription so the caller can
 * cancel it. Another helper assembles member-list fields including the stored member list version.
 * getChatGroupChatAble decides locally, from an end date and a member list, whether the current
 * user may post.
 */
package com.open.face2facestudent.utils;

import android.util.Log;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.ClazzMemberBase;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupInfoUtil {


    public static void getClassMemberList(Action1<ClazzMemberBase> onnext) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Prefixing with "" turns each value into text, so a null token or id is sent as the
        // string "null".
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("memberListVersion","" + PreferencesHelper.getInstance().getMemberListVersion());
    }

    /**
     * Looks up the activity bound to an IM group. The caller must unsubscribe the returned
     * Subscription if its screen goes away before the reply arrives.
     */
    public static Subscription getActivityByImId(String imId, Action1<OpenResponse<ActivityBean>> onnext, Action1<Throwable> onerror) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        Log.i("onion", TApplication.getInstance().userId + "/" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("imId", imId);
        Observable<OpenResponse<ActivityBean>> beanObservable = TApplication.getServerAPI().getActiveBeanByIMId(builder.build());
        return beanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onnext, onerror);
    }

    /**
     * Same form fields as getActivityByImId, but sent to the getByImId endpoint.
     */
    public static Subscription getByImId(String imId, Action1<OpenResponse<ActivityBean>> onnext, Action1<Throwable> onerror) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        Log.i("onion", TApplication.getInstance().userId + "/" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("uid", "" + TApplication.getInstance().userId);
        builder.addFormDataPart("token", "" + TApplication.getInstance().token);
        builder.addFormDataPart("clazzId", "" + TApplication.getInstance().clazzId);
        builder.addFormDataPart("imId", imId);
        Observable<OpenResponse<ActivityBean>> beanObservable = TApplication.getServerAPI().getByImId(builder.build());
        return beanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onnext, onerror);
    }

    /**
     * 判断群聊是否可发言：结束时间早于当前时间返回0；
     * 成员列表为空返回1，当前用户在成员列表中返回1，否则返回0
     * @param endTime 结束时间
     * @param userBeans 可发言的成员列表
     * @return 1可发言，0不可发言
     */
    public static int getChatGroupChatAble(String endTime, List<UserBean> userBeans) {
        int chatable = 0;
        // Only a result of -1 from compareDate, meaning the end date is before the current date,
        // blocks here. Any other result falls through to the member check.
        if (StrUtils.compareDate(endTime, StrUtils.getCurrentDate()) == -1) {
            return chatable;
        } else if (userBeans != null && !userBeans.isEmpty()) {
                // Null entries are skipped. For example, with members of ids 5 and 7 and current
                // user 7, the result is 1; with current user 9, it stays 0.
                for (int i = 0; i < userBeans.size(); i++) {
                    UserBean mUserBean = userBeans.get(i);
                    if (mUserBean != null && mUserBean.getIdentification() == TApplication.getInstance().getUserId_2()) {
                        chatable = 1;
                        break;
                    }
                }
            } else {
                // A null member list is treated like an empty one: no restriction, so the result
                // is 1.
                chatable = 1;
            }
        return chatable;
    }

}
