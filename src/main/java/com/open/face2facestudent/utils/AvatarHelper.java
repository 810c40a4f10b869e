/*
 * Binds a Fresco avatar view to an image URL and a member id; a tap records an analytics event and
 * calls SelectStudentUtil.toPPActivity with the id written as clazzId.memberId.
 */
package com.open.face2facestudent.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarHelper {

    /**
     * One field shared by every avatar this helper binds, so each click uses the clazzId from the
     * most recent initAvatar call.
     */
    private String mClazzId;

    public void initAvatar(SimpleDraweeView avatar, String url, String memberId, String clazzId) {
        String realUrl = url;
        if (TextUtils.isEmpty(realUrl)) {
            // A null or empty url becomes "empty", so Uri.parse never receives null.
            realUrl = "empty";
        }
        mClazzId = clazzId;
        avatar.setImageURI(Uri.parse(realUrl));
        avatar.setOnClickListener(onClickListener);
        avatar.setTag(memberId);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast requires the tapped view to belong to an Activity context.
            Activity context = (Activity) v.getContext();
            TongjiUtil.tongJiOnEvent(context, "id_seeportrait","");
            String memberId = (String) v.getTag();
            memberId = mClazzId+ "." +memberId;
            SelectStudentUtil.getInstance().toPPActivity(context, memberId, true);
        }
    };
}
