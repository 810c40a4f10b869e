/*
 * getGroup, getClassMembers and deleteGroup each store a signed form in their own field and then
 * start a request whose factory, registered in onCreate, reads that field. The group answer is
 * handed to setGroup. The member answer is never given to the screen; it is merged into the local
 * member table inside the request itself. A finished dissolve closes the screen, and failures of
 * all three requests go to BaseToastNetError.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Loads one group for the detail screen, keeps the local member table of the class up to date
 * (the screen names the leader from it) and dissolves the group.
 */
public class GroupDetailPresenter extends CommonPresenter<GroupDetailActivity> {
    /**
     * Each id ties a start call to the request registered for it in onCreate, so the three values
     * must stay distinct.
     */
    public final int REQUEST_GROUP = 1;
    public final int REQUEST_MEMBERS = 2;
    public final int REQUEST_DELETE = 3;
    private FormBody groupBody;
    private FormBody membersBody;
    private FormBody deleteBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<GroupItemBean>>>() {
            @Override
            public Observable<OpenResponse<GroupItemBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getGroupMsg(groupBody);
            }
        }, new NetCallBack<GroupDetailActivity, GroupItemBean>() {
            @Override
            public void callBack(GroupDetailActivity view, GroupItemBean groupItemBean) {
                view.setGroup(groupItemBean);
            }
        }, new BaseToastNetError<GroupDetailActivity>());

        // The member changes since the stored version are written to the local table while the
        // request is still on the io thread, before the response is handed on.
        restartableFirst(REQUEST_MEMBERS, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getClazzMembers(membersBody)
                        .doOnNext(new Action1<OpenResponse<ClazzMemberBean>>() {
                            @Override
                            public void call(OpenResponse<ClazzMemberBean> response) {
                                // Only a status of 200 writes the table; any other status leaves
                                // the table untouched.
                                if (response.getStatus() == 200) {
                                    // The class id comes from PreferencesUtils, which
                                    // TApplication.initLoginUser fills at login, and the current
                                    // time in milliseconds is passed along with the data.
                                    DBManager.updateClazzMembers(PreferencesUtils.getInstance().getClazzId(),
                                            response.getData(), DateUtil.getTime4Millions());
                                }
                            }
                        });
            }
        }, new NetCallBack<GroupDetailActivity, ClazzMemberBean>() {
            // Left empty: the members reach the screen only through the local table that doOnNext
            // writes.
            @Override
            public void callBack(GroupDetailActivity view, ClazzMemberBean clazzMemberBean) {
            }
        }, new BaseToastNetError<GroupDetailActivity>());

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().deleteGroupDetail(deleteBody);
            }
        }, new NetCompleteBack<GroupDetailActivity>() {
            @Override
            public void onComplete(GroupDetailActivity view, OpenResponse response) {
                // The group is gone, so its detail screen closes.
                ToastUtils.showShort("解散成功");
                // No result is set here before finish.
                view.finish();
            }
        }, new BaseToastNetError<GroupDetailActivity>());
    }

    public void getGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // This is the same getGroupMsg request with the same groupId key as
        // UnGroupListPresenter.getGroup.
        groupBody = signForm(params);
        start(REQUEST_GROUP);
    }

    /**
     * Asks for the changes since the member version stored for the class (0: the whole list).
     */
    public void getClassMembers() {
        HashMap<String, String> params = new HashMap<>();
        // The stored version is read for the current class when the call is made and is sent as a
        // decimal string.
        params.put("version", String.valueOf(DBManager.getMemberVersion(PreferencesUtils.getInstance().getClazzId())));
        membersBody = signForm(params);
        start(REQUEST_MEMBERS);
    }

    public void deleteGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // Only the group id is sent; the local member table is not changed by a dissolve.
        deleteBody = signForm(params);
        start(REQUEST_DELETE);
    }
}
