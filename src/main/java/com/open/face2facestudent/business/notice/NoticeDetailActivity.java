/*
 * Shows one notice, identified by the "params1" extra, with its author, date, text and picture
 * grid. onCreate reads the id, binds views and asks the presenter to load the notice; the
 * presenter calls setViewData with the result. Leaving by the back icon or the back key sets
 * NoticeActivity.RESULT_CODE, so the list screen repaints the read state.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.List;

@RequiresPresenter(NoticeDetailPresenter.class)
public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.notice_detail_ngv)
    NineGridView mImgGv;
    @BindView(R.id.notice_detail_title_tv)
    TextView mNoticeTitleTv;
    @BindView(R.id.notice_detail_pic)
    SimpleDraweeView mPicIv;
    @BindView(R.id.notice_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.notice_detail_role_tv)
    TextView mRoleNameTv;
    @BindView(R.id.notice_detail_date_tv)
    TextView mDateTv;
    @BindView(R.id.notice_detail_content_tv)
    TextView mContentTv;

    /**
     * Null when the extra is missing or was not put as a String; initView checks it before
     * anything else.
     */
    private String mNoticeId;
    private AvatarHelper avatarHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //传标识
        mNoticeId = getIntent().getStringExtra("params1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A null or empty id shows a toast and closes the screen before avatarHelper is created or
        // any request is sent.
        if (TextUtils.isEmpty(mNoticeId)) {
            showToast("通知公告为空");
            finish();
            return;
        }
        avatarHelper = new AvatarHelper();
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("公告详情");

        getPresenter().getNotice(mNoticeId);
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        setResult(NoticeActivity.RESULT_CODE);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for each back key event passed in, both press and release, and still hands the
        // event to super. setResult comes before finish so the code reaches the caller.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            setResult(NoticeActivity.RESULT_CODE);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    public void setViewData(NoticeBean bean) {
        UserBean userBean = bean.getUser();
        mNoticeTitleTv.setText(bean.getTitle());
        mDateTv.setText(bean.getCreateDate());
        mContentTv.setText(bean.getContent());
        // Without a user, the name, role and avatar views keep their layout defaults.
        if (userBean != null) {
            mNameTv.setText(userBean.getName());
            String role=userBean.getRole();
            CommityUtils.setRole(mRoleNameTv, role);
            String url = userBean.getAvatar();
            avatarHelper.initAvatar(mPicIv,url,userBean.getIdentification()+"",TApplication.getInstance().clazzId+"");
        }
        List<ImageInfo> attachPic = bean.getPictures();
        // A null or empty picture list hides the grid entirely; otherwise a new adapter is set on
        // each call.
        if (attachPic == null || attachPic.isEmpty()) {
            mImgGv.setVisibility(View.GONE);
        } else {
            mImgGv.setVisibility(View.VISIBLE);
            mImgGv.setAdapter(new NineGridViewClickAdapter(this, attachPic));
        }
    }
}
