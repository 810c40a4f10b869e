/*
 * Renders comment and like notifications as rows with the sender's avatar, name and date. The
 * public isPraise flag, which ReplyListActivity sets before attaching the adapter, selects one of
 * two modes. In like mode the content line is a fixed text ending in an icon, and the quote is
 * addressed to the current user. Otherwise the row shows the comment text and quotes it to the
 * comment's target user. The nested quote block is inflated once per row and reused on later
 * binds.
 */
package com.open.face2facestudent.business.message;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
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
import com.open.face2facestudent.factory.bean.group.Reply;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

public class MyReplyAdapter extends BaseQuickAdapter<Reply> {
    AvatarHelper avatarHelper = new AvatarHelper();
    public boolean isPraise;
    UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);


    public MyReplyAdapter(List<Reply> mListItem) {
        super(R.layout.open_reply1_list_item, mListItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply item) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.imgPic);
        // The avatar is set only when the sender and its mini avatar are present; otherwise the
        // avatar view is left untouched.
        if(item!=null&&item.getFromUser()!=null&&item.getFromUser().getMiniAvatar()!=null) {
            avatarHelper.initAvatar(dv_avatar, item.getFromUser().getMiniAvatar(), item.getFromUserId() + "", TApplication.getInstance().clazzId + "");
        }
        helper.setText(R.id.textSpeakUserName, item.getFromUser() != null ? item.getFromUser().getName() : "");
        helper.setText(R.id.textSpeakTime, item.getCreateDate());
        helper.setVisible(R.id.btn_operate, false);
        if (isPraise) {
            SpannableString sp = new SpannableString("赞了这条帖子*");
            ImageSpan image_span = new ImageSpan(mContext, R.mipmap.img_agree_on);
            // The span covers index 6 to 7 of the 7-character string, the trailing '*', so that
            // single character is drawn as the img_agree_on image.
            sp.setSpan(image_span, 6, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.textSpeakContent, sp);
        } else {
            helper.setText(R.id.textSpeakContent, item.getContent());
        }


        TextView textView;
        LinearLayout ll_reply = helper.getView(R.id.ll_reply);
        // Same single-child reuse as in MyQAAdapter: the quote block is inflated on the first
        // bind, and later its TextView is read back from the tag.
        if (ll_reply.getChildCount() == 0) {
            View item_reply = View.inflate(mContext, R.layout.item_reply, null);
            textView=  (TextView) item_reply.findViewById(R.id.tv_reply);
            item_reply.setTag(textView);
            ll_reply.addView(item_reply);
        } else {
            View item_reply =  ll_reply.getChildAt(0);
            textView = (TextView) item_reply.getTag();
        }
        // In like mode the quote is addressed to the stored user's name, otherwise to the
        // comment's target user; both modes pass the remind content and the comment date.
        ReplyCommonUtils.initEva(mContext, isPraise? userBean.getName() : item.getToUser().getName(), "0", null, null, item.getRemindContent(),item.getFromCommentDate() , textView);



    }
}
