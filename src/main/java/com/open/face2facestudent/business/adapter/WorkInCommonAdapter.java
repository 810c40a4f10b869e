/*
 * Binds homework submissions to list rows and opens a submission's detail screen when a row is
 * tapped. The caller passes the user's own submission and the activity record through
 * setMyHomeWork, which redraws every row. convert then hides the row that matches that submission
 * and fills in the others. isShowRole decides whether the role label is shown, and activityBean
 * supplies the user id for the detail screen. Detail screens are started from the host
 * WorkActivity with request code 100, so that activity's result callback receives what they
 * return.
 */
package com.open.face2facestudent.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.homework.HomeWorkGradleUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.business.work.WorkDetailActivity;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

public class WorkInCommonAdapter extends BaseQuickAdapter<HomeworkBean> {

    /**
     * The user's own submission. Any row whose identification equals it is hidden.
     */
    private HomeworkBean myHomeWork;

    private   AvatarHelper avatarHelper = new AvatarHelper();
    private WorkActivity workActivity;

    /**
     * Read on each bind, so a change shows only on rows bound after it.
     */
    public boolean isShowRole;

    ActivityBean activityBean;


    public WorkInCommonAdapter(int layoutResId, List<HomeworkBean > data, WorkActivity workActivity) {
        super(layoutResId, data);
        this.workActivity = workActivity;
    }

    /**
     * Stores both values and rebinds all rows. A row tap reads activityBean.getUserId(), so this
     * must run before rows can be clicked.
     */
    public void setMyHomeWork(HomeworkBean myHomeWork,ActivityBean activityBean) {
        this.myHomeWork = myHomeWork;
        this.activityBean=activityBean;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeworkBean bean) {
        LinearLayout layoutContent = (LinearLayout) helper.getView(R.id.layout_content);
        // A row is shown when either bean is empty or the identifications differ. A row matching
        // myHomeWork is collapsed with GONE, and the return leaves the rest of it unbound.
        if (EmptyUtil.isEmpty(bean) || EmptyUtil.isEmpty(myHomeWork)  ||  bean.getIdentification() != myHomeWork.getIdentification()) {
            layoutContent.setVisibility(View.VISIBLE);
        }
        else {
            layoutContent.setVisibility(View.GONE);
            return;
        }
        /** 顶部信息 */
        SimpleDraweeView dv_avatar = (SimpleDraweeView) helper.getView(R.id.top_pic);
        avatarHelper.initAvatar(dv_avatar, bean.getAvatar(), bean.getUserId(), TApplication.getInstance().clazzId + "");
        helper.setText(R.id.top_name_tv, bean.getUserName());
        helper.setText(R.id.top_role_tv, bean.getRole());
        helper.setText(R.id.top_date_tv, DateUtil.getLiveStrTime(bean.getCreateDate()));
        helper.setText(R.id.content_content_tv, bean.getContent());

        List<ImageInfo> imagePhotos = bean.getImageList();
        NineGridView nineGridView = (NineGridView) helper.getView(R.id.content_ngv);
        // A null or empty image list hides the grid so that a recycled row does not keep another
        // item's images.
        if (imagePhotos != null && !imagePhotos.isEmpty()) {
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imagePhotos));
            nineGridView.setVisibility(View.VISIBLE);
        } else {
            nineGridView.setVisibility(View.GONE);
        }

        helper.setText(R.id.content_title_tv, bean.getTitle());

        /** 设置学生在课堂中的身份 */
        helper.setVisible(R.id.top_role_tv, isShowRole);
        if (isShowRole) {
            CommityUtils.setRole((TextView) helper.getView(R.id.top_role_tv), bean.getRole());
        }
        HomeWorkGradleUtil.setGradleIcon(bean.getScoreLevel(), bean.getScoreStatus(), (ImageView) helper.getView(R.id.top_status_iv));
        // A count of 3 shows as "(3)".
        helper.setText(R.id.commont_count_tv, "(" + bean.getCommentCount() + ")");

        TextView extNum = (TextView) helper.getView(R.id.ext_tv);
        // Two attachments show "附件(2)". A zero count hides the label.
        if(bean.getAttachmentCount()>0) {
            extNum.setText("附件(" +bean.getAttachmentCount()+")");
            extNum.setVisibility(View.VISIBLE);
        }else  {
            extNum.setVisibility(View.GONE);
        }


        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes three string extras: params1 is the activity id, params2 is the
                // identification of the submission's user, and params3 is the user id from
                // activityBean.
                Intent workDetail = new Intent(workActivity, WorkDetailActivity.class);
                workDetail.putExtra("params1", bean.getActivityId() + "");
                workDetail.putExtra("params2", bean.getUser().getIdentification()+"");
                workDetail.putExtra("params3", activityBean.getUserId());

                workActivity.startActivityForResult(workDetail,100);
            }
        });
    }


}
