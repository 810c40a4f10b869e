/*
 * Loads the class's group data for ConversationFragment with two requests, both built from the
 * current clazzId and both delivering a list of ChatGroupItem to the fragment's
 * updateGroupListInfo. onCreate registers the discussion-list request under REQUEST_REGIST and the
 * user-group request under REQUEST_CHAT. getGroupList builds the signed form bodies and starts
 * both. The request factories read the body fields when they run, so each body is assigned before
 * its start call.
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

public class ConversationPresenter extends BasePresenter<ConversationFragment> {
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_CHAT = 1;
    private FormBody body, fenzuBody;
    /**
     * Set after the first getGroupList call, so later calls on the same presenter send nothing.
     */
    private boolean intoFirst;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {

            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().getDiscussList(body);
            }
        }, new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
            @Override
            public void callBack(ConversationFragment ConversationFragment, List<ChatGroupItem> nullData) {
                // Results of either request go to the same fragment method, so the list fragment
                // receives two batches of group items.
                ConversationFragment.updateGroupListInfo(nullData);
            }
        }, new BaseToastNetError<ConversationFragment>() {

            @Override
            public void call(ConversationFragment t, Throwable throwable) {
                super.call(t, throwable);
            }
        });
        restartableFirst(REQUEST_CHAT, new Func0<Observable<OpenResponse<List<ChatGroupItem>>>>() {

            @Override
            public Observable<OpenResponse<List<ChatGroupItem>>> call() {
                return TApplication.getServerAPI().userGroupList(fenzuBody);
            }
        }, new NetCallBack<ConversationFragment, List<ChatGroupItem>>() {
            @Override
            public void callBack(ConversationFragment ConversationFragment, List<ChatGroupItem> data) {
                ConversationFragment.updateGroupListInfo(data);
            }
        }, new BaseToastNetError<ConversationFragment>() {
            @Override
            public void call(ConversationFragment t, Throwable throwable) {
                super.call(t, throwable);
            }
        });
    }

    public void getGroupList() {
        if (!intoFirst) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The clazzId is turned into a string by concatenation, for example 15 becomes "15",
            // and the map is signed into a form body by signForm.
            params.put("clazzId", TApplication.getInstance().clazzId + "");
            body = signForm(params);
            start(REQUEST_REGIST);
            HashMap<String, String> fenzhuParams = new HashMap<String, String>();
            fenzhuParams.put("clazzId", TApplication.getInstance().clazzId + "");
            fenzuBody = signForm(fenzhuParams);
            start(REQUEST_CHAT);
            intoFirst = true;
        }
    }
}
