/*
 * Registers two requests in onCreate. getUnGroupList signs an empty form and fetches the ungrouped
 * members into the activity's onSucceed, and addUser signs the group id and member ids and posts
 * them. On a successful add, the callback shows a toast, returns result code 100 with addCount and
 * finishes the activity; failures of either request go to BaseToastNetError.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * Loads the class's ungrouped members and adds the picked ones to a group. After the add the
 * screen closes and hands the number added back under "params1".
 */
public class AddNewGroupMemberPresenter extends CommonPresenter<AddNewGroupMemberActivity> {
    /**
     * The two ids must differ, as each ties a registration in onCreate to its own start call.
     */
    public final int REQUEST_UNGROUP = 1;
    public final int REQUEST_ADD = 2;
    private FormBody unGroupBody;
    private FormBody addBody;
    /**
     * Set by addUser before start and read by the add callback, so it reports the caller's size,
     * not anything from the server's reply.
     */
    private int addCount;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_UNGROUP, new Func0<Observable<OpenResponse<List<ClazzMemberEntity>>>>() {
            @Override
            public Observable<OpenResponse<List<ClazzMemberEntity>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getUnGroupList(unGroupBody);
            }
        }, new NetCallBack<AddNewGroupMemberActivity, List<ClazzMemberEntity>>() {
            @Override
            public void callBack(AddNewGroupMemberActivity view, List<ClazzMemberEntity> members) {
                view.onSucceed(members);
            }
        }, new BaseToastNetError<AddNewGroupMemberActivity>());

        restartableFirst(REQUEST_ADD, new Func0<Observable<OpenResponse<List<String>>>>() {
            @Override
            public Observable<OpenResponse<List<String>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().addUser(addBody);
            }
        }, new NetCallBack<AddNewGroupMemberActivity, List<String>>() {
            @Override
            public void callBack(AddNewGroupMemberActivity view, List<String> strings) {
                ToastUtils.showShort("添加成功");
                Intent intent = new Intent();
                // The count comes from addCount; the returned strings are not used.
                intent.putExtra("params1", addCount);
                // Result code 100 and the intent go back to the screen that started this one, and
                // then finish closes this screen.
                view.setResult(100, intent);
                view.finish();
            }
        }, new BaseToastNetError<AddNewGroupMemberActivity>());
    }

    public void getUnGroupList() {
        unGroupBody = signForm(new HashMap<String, String>());
        start(REQUEST_UNGROUP);
    }

    /**
     * ids is the comma-joined list of the size picked members.
     */
    public void addUser(String groupId, String ids, int size, List<ClazzMemberEntity> selectMember) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userIds", ids);
        // Each body is built just before its start because the request factory reads the field
        // only when it runs.
        addBody = signForm(params);
        addCount = size;
        start(REQUEST_ADD);
    }
}
