/*
 * Binds first-level replies to a topic. Each row gets its content and a report button, plus at
 * most two nested replies built into ll_reply. A "see more" label shows when there are more than
 * two nested replies. The report button carries its Reply1 as a tag, so one shared listener can
 * report any row through CircleCommonHelper using the reply's identification and the adapter's
 * topicId.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.ReplyCommonUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.question.UserInfoCommonAdapter;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2;
import com.open.face2facestudent.helpers.CircleCommonHelper;

import java.util.List;

public class Replay1ListAdapter extends UserInfoCommonAdapter<Reply1> {

    long topicId;
    CircleCommonHelper circleCommonHelper;

    public Replay1ListAdapter(List<Reply1> data, long topicId) {
        super(R.layout.open_reply1_list_item, data);
        this.topicId = topicId;
        isNeedRole = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, Reply1 item) {
        super.convert(helper, item);
        helper.setImageResource(R.id.btn_operate, R.mipmap.open_report);
        helper.setText(R.id.textSpeakContent, item.getContent());//内容
        List<Reply2> reply2s = (List<Reply2>) item.getChildren();
        LinearLayout ll_reply = (LinearLayout) helper.getView(R.id.ll_reply);
        //回复数量
        if (reply2s.size() > 2) {
            helper.setVisible(R.id.tv_see_more, true);
        } else {
            helper.setVisible(R.id.tv_see_more, false);
        }
        // Rows are recycled, so old nested views must be cleared or the replies would pile up with
        // each bind.
        ll_reply.removeAllViews();
        //回复大于两个只显示两个
        for (int i = 0; i < reply2s.size() && i < 2; i++) {
            View item_reply = View.inflate(mContext, R.layout.item_reply, null);
            TextView textView = (TextView) item_reply.findViewById(R.id.tv_reply);
            ll_reply.addView(item_reply);
            Reply2 reply2 = reply2s.get(i);
            // When there is no target user, a null name is passed and the target id is still
            // stringified.
            ReplyCommonUtils.initEva(mContext, reply2.getUser().getName(), String.valueOf(reply2.getUserId()), reply2.getToUser() == null
                    ? null : reply2.getToUser().getName(), String.valueOf(reply2.getToUserId()), reply2.getContent(), reply2.getCreateDate(), textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        // One helper is created lazily per adapter and is shared by operateClick.
        if (circleCommonHelper == null) {
            circleCommonHelper = new CircleCommonHelper();
        }

        View btnOperate = helper.getView(R.id.btn_operate);

        // The tag lets the single operateClick listener find which reply was tapped.
        btnOperate.setTag(item);
        btnOperate.setOnClickListener(operateClick);
    }


    View.OnClickListener operateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Reply1 reply1 = (Reply1) v.getTag();
            circleCommonHelper.report((Activity) mContext, reply1.getIdentification(), topicId);
        }
    };


}
