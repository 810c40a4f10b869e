/*
 * Renders each question-and-answer message as a row: the answerer's avatar, name and date, the
 * answer text, and a nested block under it that quotes the current user's question through
 * ReplyCommonUtils.initEva. The user profile is read from PreferencesHelper once, when the adapter
 * is created, and every row quotes that user's name.
 */
package com.open.face2facestudent.business.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.utils.ReplyCommonUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.QAMessage;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

public class MyQAAdapter extends BaseQuickAdapter<QAMessage> {
    AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * Read once per adapter instance, so rows keep this name even if the stored profile changes
     * later.
     */
    UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);

    public MyQAAdapter(List<QAMessage> mListItem) {
        super(R.layout.open_reply1_list_item, mListItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAMessage item) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.imgPic);

        avatarHelper.initAvatar(dv_avatar, item.getAnswerUser().getMiniAvatar(), item.getAnswerUserId() + "", TApplication.getInstance().clazzId + "");

        helper.setText(R.id.textSpeakUserName, item.getAnswerUser().getName());
        helper.setText(R.id.textSpeakTime, item.getCreateDate());
        // The operate button is hidden on every message row.
        helper.setVisible(R.id.btn_operate, false);
        helper.setText(R.id.textSpeakContent, item.getAnswerContent());
        TextView textView;
        LinearLayout ll_reply = helper.getView(R.id.ll_reply);
        // The quote block is inflated only on a row's first bind; later binds reuse it and reach
        // its TextView through the view tag, so the container never holds more than one child.
        if (ll_reply.getChildCount() == 0) {
            View item_reply = View.inflate(mContext, R.layout.item_reply, null);
            textView=  (TextView) item_reply.findViewById(R.id.tv_reply);
            item_reply.setTag(textView);
            ll_reply.addView(item_reply);
        } else {
            View item_reply =  ll_reply.getChildAt(0);
            textView = (TextView) item_reply.getTag();
        }
        // Fills the nested TextView with the user's name, the question text and the answer date.
        ReplyCommonUtils.initEva(mContext, userBean.getName(), "0", null, null, item.getAskContent(),item.getAnswerDate() , textView);
    }
}
