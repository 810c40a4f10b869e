/*
 * Binds each post to an open_speak_list_item row: author avatar and name, time, an operate button,
 * comment and like counts, the liked state, a picture grid and at most two lines of text. One
 * report listener is shared by every row and finds its post through the view tag set during
 * binding. After the base bindings, convert calls onConvert, an empty hook that lets subclasses
 * add their own per-row handlers.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.helpers.CircleCommonHelper;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

public class SpeakListAdapter extends BaseQuickAdapter<BroadSpeak> {
    AvatarHelper avatarHelper = new AvatarHelper();
    public boolean isNeedShowCrowdName = true;

    public SpeakListAdapter(List<BroadSpeak> data) {
        super(R.layout.open_speak_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BroadSpeak broadSpeak) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.imgPic);
        // Rows without a user clear the avatar and the name, since recycled views would otherwise
        // keep the previous post's values; the avatar helper also receives the user id and the
        // application's clazzId as text.
        if (broadSpeak.getUser() != null) {
            // 设置头像
            String avatar = broadSpeak.getAvatar();
            avatarHelper.initAvatar(dv_avatar, avatar, broadSpeak.getUserId(), TApplication.getInstance().clazzId + "");
            helper.setText(R.id.textSpeakUserName, broadSpeak.getUserName());
        } else {
            dv_avatar.setImageURI((Uri) null);
            helper.setText(R.id.textSpeakUserName, "");
        }

        helper.setText(R.id.textSpeakTime, broadSpeak.getDate());
        // The operate button is visible only when getIstop() returns 1.
        helper.setVisible(R.id.btn_operate, broadSpeak.getIstop() == 1);

        helper.setText(R.id.imgComment, String.valueOf(broadSpeak.getCommentCount()));
        helper.setText(R.id.imgSupport, String.valueOf(broadSpeak.getLikeCount()));
        // The like button's selected state comes from CommityUtils.getPraise, keyed by the post's
        // identification, not from a field of the post.
        helper.getView(R.id.imgSupport).setSelected(CommityUtils.getPraise(broadSpeak.getIdentification()));
        List<ImageInfo> imagePhotos = broadSpeak.getPictures();
        NineGridView nineGridView = helper.getView(R.id.gv_pic);
        // The grid is shown only for a non-null, non-empty picture list and is otherwise set GONE,
        // so visibility is set in both branches for recycled rows.
        if (imagePhotos != null && !imagePhotos.isEmpty()) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imagePhotos));
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        TextView textSpeakContent = (TextView) helper.getView(R.id.textSpeakContent);
        textSpeakContent.setMaxLines(2);
        textSpeakContent.setText(broadSpeak.getContent());

        // The helper is created on the first bind, before any report button can be tapped, so
        // operateClick can rely on it being set.
        if (circleCommonHelper == null) {
            circleCommonHelper = new CircleCommonHelper();
        }
        View imgReport = helper.getView(R.id.imgReport);
        // The tag is reset on every bind so the shared listener reports the post currently shown
        // in this row.
        imgReport.setTag(broadSpeak);
        imgReport.setOnClickListener(operateClick);
        onConvert(helper, broadSpeak);
    }

    CircleCommonHelper circleCommonHelper;
    View.OnClickListener operateClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TongjiUtil.tongJiOnEvent(v.getContext(), "id_report_click");
            BroadSpeak broadSpeak = (BroadSpeak) v.getTag();
            // mContext is cast to Activity, so the adapter must be created with an Activity
            // context.
            circleCommonHelper.report((Activity) mContext, null, broadSpeak.getIdentification());
        }
    };

    /**
     * Empty by default; it is called last in convert, so an override sees the row already bound.
     */
    protected void onConvert(BaseViewHolder helper, BroadSpeak broadSpeak) {
    }
}
