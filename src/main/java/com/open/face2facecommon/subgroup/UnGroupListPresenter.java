/*
 * Each public method writes a signed form to the field of its request and then starts it; the
 * factory registered for that id in onCreate reads the field when the request runs. Answers go to
 * the screen: the ungrouped members to onSucceed, the group to setGroup, a finished removal to
 * deleteSomeBoby and a finished leader change to setLeadSuccess. Failures go to BaseToastNetError.
 * Unlike AllSubGroupListPresenter, no outcome closes the screen.
 */
package com.open.face2facecommon.subgroup;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Requests of the member list screen: the class's ungrouped members, one group, removing a
 * member from a group and making a member the group leader.
 */
public class UnGroupListPresenter extends CommonPresenter<UnGroupListActivity> {
    /**
     * The same id is used to register the request in onCreate and to start it; the four values
     * only have to be distinct here.
     */
    public final int REQUEST_UNGROUP = 1;
    public final int REQUEST_GROUP = 2;
    public final int REQUEST_DELETE = 3;
    public final int REQUEST_LEADER = 4;
    private FormBody unGroupBody;
    private FormBody groupBody;
    private FormBody deleteBody;
    private FormBody leaderBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UNGROUP, new Func0<Observable<OpenResponse<List<ClazzMemberEntity>>>>() {
            @Override
            public Observable<OpenResponse<List<ClazzMemberEntity>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getUnGroupList(unGroupBody);
            }
        }, new NetCallBack<UnGroupListActivity, List<ClazzMemberEntity>>() {
            @Override
            public void callBack(UnGroupListActivity view, List<ClazzMemberEntity> members) {
                view.onSucceed(members);
            }
        }, new BaseToastNetError<UnGroupListActivity>());

        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<GroupItemBean>>>() {
            @Override
            public Observable<OpenResponse<GroupItemBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getGroupMsg(groupBody);
            }
        }, new NetCallBack<UnGroupListActivity, GroupItemBean>() {
            @Override
            public void callBack(UnGroupListActivity view, GroupItemBean groupItemBean) {
                view.setGroup(groupItemBean);
            }
        }, new BaseToastNetError<UnGroupListActivity>());

        // Removal and leader change give no data to the screen; NetCompleteBack only learns that
        // the request finished.
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // This is the same deleteUser call, with the same groupId and userId keys, as
                // AllSubGroupListPresenter.deletSomeBody, whose success closes its screen instead.
                return HttpMethods.getInstance().getCommonServerAPI().deleteUser(deleteBody);
            }
        }, new NetCompleteBack<UnGroupListActivity>() {
            @Override
            public void onComplete(UnGroupListActivity view, OpenResponse response) {
                view.deleteSomeBoby();
            }
        }, new BaseToastNetError<UnGroupListActivity>());

        restartableFirst(REQUEST_LEADER, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().assignLeader(leaderBody);
            }
        }, new NetCompleteBack<UnGroupListActivity>() {
            @Override
            public void onComplete(UnGroupListActivity view, OpenResponse response) {
                view.setLeadSuccess();
            }
        }, new BaseToastNetError<UnGroupListActivity>());
    }

    /**
     * The class is the one signed into every request.
     */
    public void getUnGroupList() {
        // An empty map still goes through signForm; the request carries no filter of its own.
        unGroupBody = signForm(new HashMap<String, String>());
        start(REQUEST_UNGROUP);
    }

    /**
     * Loads the same group data as GroupDetailPresenter.getGroup, through getGroupMsg with only
     * the group id.
     */
    public void getGroup(String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        groupBody = signForm(params);
        start(REQUEST_GROUP);
    }

    /**
     * Moves the member out of the group, back to the ungrouped members.
     */
    public void deletSomeBody(ClazzMemberEntity member, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // The member's identification is sent as a decimal string; for example, 1024 goes as
        // "1024".
        params.put("userId", String.valueOf(member.getIdentification()));
        deleteBody = signForm(params);
        start(REQUEST_DELETE);
    }

    /**
     * Uses the same form shape as deletSomeBody, groupId plus userId, but sends it to assignLeader
     * through leaderBody.
     */
    public void setLeader(ClazzMemberEntity member, String groupId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", String.valueOf(member.getIdentification()));
        leaderBody = signForm(params);
        start(REQUEST_LEADER);
    }
}
