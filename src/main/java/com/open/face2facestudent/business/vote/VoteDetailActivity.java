/*
 * Reuses the questionnaire detail screen to show a vote. initView runs the parent setup, then
 * retitles the screen, hides the stop button, the explanation text and the time/name row, and
 * shows the course text. Tapping the top-right icon logs a share event and opens the chat group
 * list with a share bean built from the loaded result.
 */
package com.open.face2facestudent.business.vote;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;

/**
 * 投票详情
 */
public class VoteDetailActivity extends QADetailActivity {

    @Override
    protected void initView() {
        super.initView();
        initTitleText("投票详情");
        mStopBtn.setVisibility(View.GONE);
        mExplainTv.setVisibility(View.GONE);
        mTimeOrNameLayout.setVisibility(View.GONE);
        mCourseTv.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick(R.id.right_iv)
    public void shareClick() {
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_vote));
        // currentQAresult is read without a null check, so sharing depends on the result having
        // been loaded before the icon is tapped.
        ImShareGlobalEntity shareEntity = ImShareUtils.builderShareBean("ACTIVITY", currentQAresult.getActivityId(), currentQAresult.getType(), currentQAresult.getTitle(), currentQAresult.getCourseId(),
                currentQAresult.getCourseName(), "");
        Intent intent = new Intent(VoteDetailActivity.this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareEntity);
        VoteDetailActivity.this.startActivity(intent);
    }
}
