/*
 * convert fills each comment row from its HomeworkBean: the avatar through one shared
 * AvatarHelper, then the name, the formatted date, the text, and the grade icon chosen by
 * HomeWorkGradleUtil.
 */
package com.open.face2facestudent.business.adapter;

import android.widget.ImageView;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.List;

/**
 * The comments and grading records under one homework: who wrote it, when, the text, and the grade
 * icon when the record carries a finished grade.
 */
public class WorkCommentAdapter extends BaseQuickAdapter<HomeworkBean> {

    private AvatarHelper avatarHelper = new AvatarHelper();

    public WorkCommentAdapter(List<HomeworkBean> data) {
        super(R.layout.work_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkBean bean) {
        SimpleDraweeView dv_avatar = helper.getView(R.id.top_pic);
        // The class id of the signed-in session goes to the avatar helper as a string, which is
        // "0" when nobody is signed in.
        avatarHelper.initAvatar(dv_avatar, bean.getAvatar(), bean.getUserId(), TApplication.getInstance().clazzId + "");
        helper.setText(R.id.top_name_tv, bean.getUserName());
        // DateUtil.getLiveStrTime turns createDate into display text instead of showing the raw
        // value.
        helper.setText(R.id.top_date_tv, DateUtil.getLiveStrTime(bean.getCreateDate()));
        helper.setText(R.id.content_content_tv, bean.getContent());
        // Both level and status are handed over, so the util decides from the pair what the icon
        // shows.
        HomeWorkGradleUtil.setGradleIcon(bean.getScoreLevel(), bean.getScoreStatus(), (ImageView) helper.getView(R.id.top_status_iv));
    }
}
