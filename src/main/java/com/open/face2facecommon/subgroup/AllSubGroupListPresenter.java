/*
 * Each public method packs its arguments into a signed form, stores it in the field of its request
 * and then starts that request. The factory registered for that id in onCreate reads the field, so
 * the field has to be set before start is called. A list answer goes to the screen through
 * setViewData. An add, move or remove that succeeds ends in done, which shows a toast and closes
 * the screen with a result. Failures of any of the four requests go to BaseToastNetError.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Loads the class's groups and puts a member into the chosen one: add (from ungrouped), move
 * (from another group) or remove (back to ungrouped). Each done change closes the screen with a
 * result, so the member list that opened it drops the member.
 */
public class AllSubGroupListPresenter extends CommonPresenter<AllSubGroupListActivity> {
    /**
     * The same id is passed to restartableFirst in onCreate and to start in a public method; the
     * four values only need to differ from one another within this presenter.
     */
    public final int REQUEST_LIST = 1;
    public final int REQUEST_ADD = 2;
    public final int REQUEST_MOVE = 3;
    public final int REQUEST_DELETE = 4;
    /**
     * Each body is written only by its own public method, just before start, and is read by the
     * matching factory.
     */
    private FormBody listBody;
    private FormBody addBody;
    private FormBody moveBody;
    private FormBody deleteBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<List<GroupItemBean>>>>() {
            @Override
            public Observable<OpenResponse<List<GroupItemBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getAllGroupList(listBody);
            }
        }, new NetCallBack<AllSubGroupListActivity, List<GroupItemBean>>() {
            @Override
            public void callBack(AllSubGroupListActivity view, List<GroupItemBean> groups) {
                view.setViewData(groups);
            }
        }, new BaseToastNetError<AllSubGroupListActivity>());

        // The list of strings that the add call answers with is not read; success alone closes the
        // screen.
        restartableFirst(REQUEST_ADD, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().addUser(addBody);
            }
        }, new NetCallBack<AllSubGroupListActivity, List<String>>() {
            @Override
            public void callBack(AllSubGroupListActivity view, List<String> strings) {
                done(view, "分组成功");
            }
        }, new BaseToastNetError<AllSubGroupListActivity>());

        // Move and remove are typed as the raw OpenResponse and finish through NetCompleteBack,
        // whose response argument is not read.
        restartableFirst(REQUEST_MOVE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().moveUser(moveBody);
            }
        }, new NetCompleteBack<AllSubGroupListActivity>() {
            @Override
            public void onComplete(AllSubGroupListActivity view, OpenResponse response) {
                done(view, "调组成功");
            }
        }, new BaseToastNetError<AllSubGroupListActivity>());

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteUser(deleteBody);
            }
        }, new NetCompleteBack<AllSubGroupListActivity>() {
            @Override
            public void onComplete(AllSubGroupListActivity view, OpenResponse response) {
                done(view, "移除成功");
            }
        }, new BaseToastNetError<AllSubGroupListActivity>());
    }

    /**
     * The caller only checks that a result Intent came back.
     */
    private void done(AllSubGroupListActivity view, String message) {
        ToastUtils.showShort(message);
        // Result code 100 comes back with an empty Intent, so nothing about the chosen group is
        // passed back.
        view.setResult(100, new Intent());
        view.finish();
    }

    public void getPage() {
        // Listing needs no parameters of its own, but the empty map still goes through signForm.
        listBody = signForm(new HashMap<String, String>());
        start(REQUEST_LIST);
    }

    public void addUser(String userId, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // One member id goes under the key userIds.
        params.put("userIds", userId);
        addBody = signForm(params);
        start(REQUEST_ADD);
    }

    /**
     * The member's current group goes as groupId and the target group as newGroupId; the caller
     * supplies both.
     */
    public void moveUser(String userId, String groupId, String newGroupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("groupId", groupId);
        params.put("newGroupId", newGroupId);
        moveBody = signForm(params);
        start(REQUEST_MOVE);
    }

    /**
     * Sends groupId and userId to the same deleteUser call that UnGroupListPresenter.deletSomeBody
     * uses, but here success closes the screen instead of calling back into a list.
     */
    public void deletSomeBody(String userId, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        deleteBody = signForm(params);
        start(REQUEST_DELETE);
    }
}
