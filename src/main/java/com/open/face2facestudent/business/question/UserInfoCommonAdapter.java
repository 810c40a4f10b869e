/*
 * Fills one list row from any UserCommonInfo: avatar, user name, optional role label, date and
 * content. convert runs for each bound row and reads the item only through the UserCommonInfo
 * getters, so any subtype can share this adapter.
 */
package com.open.face2facestudent.business.question;

import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserCommonInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

public class UserInfoCommonAdapter<P extends UserCommonInfo> extends BaseQuickAdapter<P> {

    public UserInfoCommonAdapter(int layoutResId, List<P> data) {
        super(layoutResId, data);
    }

    /**
     * A single helper is shared by every row this adapter binds.
     */
    AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    protected void convert(BaseViewHolder helper, P userCommonInfo) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.imgPic);
        // The application's clazzId is turned into a string by appending "" before it is passed
        // with the user id.
        avatarHelper.initAvatar(dv_avatar, userCommonInfo.getAvatar(), userCommonInfo.getUserId(), TApplication.getInstance().clazzId + "");

        helper.setText(R.id.textSpeakUserName, userCommonInfo.getUserName());
        // When isNeedRole is false, top_role_tv is not touched, so it keeps whatever the recycled
        // row last showed.
        if (isNeedRole) {
            CommityUtils.setRole((TextView) helper.getView(R.id.top_role_tv), userCommonInfo.getRole());
        }
        helper.setText(R.id.textSpeakTime, userCommonInfo.getDate());
        helper.setText(R.id.textSpeakContent, userCommonInfo.getContent());
    }

    /**
     * Protected and true by default, so role labels show unless a subclass or same-package code
     * turns them off.
     */
    protected boolean isNeedRole = true;
}
