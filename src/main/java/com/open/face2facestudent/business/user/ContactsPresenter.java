/*
 * Fetches the class member list for ContactsListFragment and builds the sticky group headers for
 * that list. getClassMembers signs a version parameter into a form body, stores it and starts the
 * single registered request. On success the bean goes to the fragment's loadClazzMemberListSucess.
 * Server errors and network errors are both caught and show nothing. getStickyDecoration groups
 * rows by the identity type derived from each member's user_type.
 */
package com.open.face2facestudent.business.user;

import android.content.Context;
import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.ClazzMember;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ContactsListFragment;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ContactsPresenter extends BasePresenter<ContactsListFragment> {

    /**
     * Public so callers can refer to this request id; it is the only one registered here.
     */
    public final int REQUEST_CLASSMEMBER_LIST = 1;
    private FormBody mMembersBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //班级成员列表
        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                // Reads mMembersBody at call time, so getClassMembers must store it before
                // starting.
                return TApplication.getServerAPI().getClazzMembers(mMembersBody);
            }


        }, new NetCallBack<ContactsListFragment, ClazzMemberBean>() {
            @Override
            public void callBack(ContactsListFragment v, ClazzMemberBean clazzes) {
                v.loadClazzMemberListSucess(clazzes);
            }

            @Override
            public void callBackServerError(ContactsListFragment contactsListFragment, OpenResponse t) {
            }

        }, new BaseToastNetError<ContactsListFragment>() {
            @Override
            public void call(ContactsListFragment contactsListFragment, Throwable throwable) {
                // 网络错误时不提示
            }
        });
    }

    public void getClassMembers(String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        // signForm from BasePresenter turns the map into the form body that is sent.
        mMembersBody = signForm(params);
        start(REQUEST_CLASSMEMBER_LIST);
    }


    /**
     * The listener keeps the passed list itself, not a copy, so later changes to that list change
     * how headers are grouped.
     */
    public StickyDecoration getStickyDecoration(final Context mContext, final List<ClazzMember> clazzMembers) {

        StickyDecoration decoration = StickyDecoration
                .Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (clazzMembers.size() > position)
                            return IdentityUtils.getIdType(clazzMembers.get(position).user_type);
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.card_bg))
                .setGroupHeight(DensityUtil.dip2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line))
                .setDivideHeight(DensityUtil.dip2px(mContext, 0.7f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.text_9))
                .setGroupTextSize(DensityUtil.sp2px(mContext, 15))
                .setTextSideMargin(DensityUtil.dip2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        return decoration;
    }
}
