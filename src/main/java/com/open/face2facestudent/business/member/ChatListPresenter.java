/*
 * Fetches the two group lists for the current class and hands each result to
 * ChatGropuListActivity. onCreate registers one restartable request per ID, and getList or
 * getFenzuList builds a signed form carrying clazzId into the shared body field before starting
 * its ID. Discussion groups go to upActivityChatList and the user's groups go to
 * upClassificationChatList. Failures are left to BaseToastNetError's default handling.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ChatListPresenter extends BasePresenter<ChatGropuListActivity> {
    /**
     * Shared by both request factories, which read it when their request is started, so each start
     * must follow the assignment of the body it needs.
     */
    private FormBody body;
    /**
     * Despite its name this ID drives the discussion-group request, whose results are prepended to
     * the activity's list.
     */
    public  final int REQUEST_REGIST=2;
    /**
     * This ID drives the user group request, whose results are appended after the discussion
     * groups.
     */
    public  final int REQUEST_CHAT=1;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().getDiscussList(body);
            }
        }, new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
            @Override
            public void callBack(ChatGropuListActivity v, List<ChatGroupItem> chatGroupEntities) {
                v.upActivityChatList(chatGroupEntities);
            }
        }, new BaseToastNetError<ChatGropuListActivity>() {
            @Override
            public void call(ChatGropuListActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {
            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().userGroupList(body);
            }
        }, new NetCallBack<ChatGropuListActivity, List<ChatGroupItem>>() {
            @Override
            public void callBack(ChatGropuListActivity v, List<ChatGroupItem> chatGroupEntities) {

                v.upClassificationChatList(chatGroupEntities);
            }
        },  new BaseToastNetError<ChatGropuListActivity>() {
            @Override
            public void call(ChatGropuListActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }

    public void getList(){
        HashMap<String, String> map = new HashMap<>();
        // clazzId comes from the application-wide state, so the request always targets whichever
        // class is current when the call is made.
        map.put("clazzId", ""+TApplication.getInstance().clazzId);
        body = signForm(map);
        start(REQUEST_REGIST);
    }

    public void getFenzuList(){
        HashMap<String, String> map = new HashMap<>();
        map.put("clazzId", ""+TApplication.getInstance().clazzId);
        body = signForm(map);
        start(REQUEST_CHAT);
    }
}
