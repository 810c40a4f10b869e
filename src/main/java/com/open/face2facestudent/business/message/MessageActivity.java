/*
 * Message hub screen with three entries, each opening a list screen, and three dots that flag
 * unread items. Each time the screen returns to the foreground it asks MessagePresenter for unread
 * counts, and the presenter passes the result to updatePoint, which shows or hides each dot. All
 * three entries share one click listener, which logs an event through TongjiUtil and then starts
 * ReplyListActivity or QAMessageActivity.
 */
package com.open.face2facestudent.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;

@RequiresPresenter(MessagePresenter.class)
public class MessageActivity extends BaseActivity<MessagePresenter> {
   View ll_reply;
   View ll_prase;
   View ll_notify;
   View  iv_point_comment;
   View iv_point_qa;
   View iv_point_praise;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityt_msg_index);
        // initView must run after setContentView, since findViewById searches the layout inflated
        // there.
        initView();
    }

    public void initView() {
        initTitle("消息");
        ll_reply = findViewById(R.id.ll_reply);
        ll_prase = findViewById(R.id.ll_prase);
        ll_notify = findViewById(R.id.ll_notify);
        iv_point_qa = findViewById(R.id.iv_point_qa);
        iv_point_comment = findViewById(R.id.iv_point_comment);
        iv_point_praise = findViewById(R.id.iv_point_praise);

        ll_prase.setOnClickListener(onClickListener);
        ll_reply.setOnClickListener(onClickListener);
        ll_notify.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are fetched in onResume rather than onCreate, so the dots refresh after the user
        // comes back from a list screen.
        getPresenter().getNoticePoint();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            // ll_reply and ll_prase both open ReplyListActivity; only ll_prase adds the
            // "intentboolean" extra set to true, which switches that screen to likes.
            switch (view.getId()) {
                case R.id.ll_reply:
                    TongjiUtil.tongJiOnEvent(MessageActivity.this,"id_message_comment");
                    intent = new Intent(MessageActivity.this, ReplyListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_prase:
                    TongjiUtil.tongJiOnEvent(MessageActivity.this,"id_message_thumbs");
                     intent = new Intent(MessageActivity.this, ReplyListActivity.class);
                    intent.putExtra("intentboolean", true);
                    startActivity(intent);
                    break;
                case R.id.ll_notify:
                    TongjiUtil.tongJiOnEvent(MessageActivity.this,"id_message_reply");
                     intent = new Intent(MessageActivity.this, QAMessageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    public void updatePoint(NoticeRemindPointBean bean) {
         // Each dot is visible only for a count above zero; a zero count hides it with GONE, so it
         // takes no space.
         iv_point_qa.setVisibility(bean.getQaAnswerMessageCount() > 0 ? View.VISIBLE : View.GONE);
         iv_point_comment.setVisibility(bean.getTopicCommentMessageCount() > 0 ? View.VISIBLE : View.GONE);
         iv_point_praise.setVisibility(bean.getTopicLikeMessageCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
