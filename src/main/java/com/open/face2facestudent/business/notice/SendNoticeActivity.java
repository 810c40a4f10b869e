/*
 * Screen for publishing a class notice with text and optional picked images. On creation it binds
 * views, sets the back icon and the publish label, and starts a network speed meter whose updates
 * are shown in the upload progress hint. Pressing publish checks the title and content lengths,
 * shows the loading view and hands title, content and whether images were picked to
 * SendNoticePresenter, which finishes the screen on success.
 */
package com.open.face2facestudent.business.notice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TrafficBean;
import com.open.face2facestudent.R;

@RequiresPresenter(SendNoticePresenter.class)
public class SendNoticeActivity extends ImgPickWithTxtActivity<SendNoticePresenter> {


    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;

    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.right_tv)
    TextView mTitleRight;

    @BindView(R.id.sen_notice_title_edt)
    EditText mTitleEdt;

    TrafficBean trafficBean;

    /**
     * Last measured speed text, appended to the upload hint; empty until the first measurement, so
     * an early publish shows just the base hint.
     */
    String currentDesc = "";


    @Override
    protected int getCotentViewId() {
        return R.layout.activity_send_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        this.mTitle.setText("发布公告");
        this.mTitleRight.setVisibility(View.VISIBLE);
        this.mTitleRight.setText("发布");

        trafficBean = new TrafficBean(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // For example, a message with obj 120 sets currentDesc to "120kb/s" and the open
                // loading view shows "上传中...120kb/s".
                if (msg.what == 1) {
                    //获取网速成功
                    currentDesc = msg.obj + "kb/s";
                    DialogManager.getInstance().updateProgressHint("上传中..." + currentDesc);
                }
                super.handleMessage(msg);
            }
        }, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(mContext)));
        trafficBean.startCalculateNetSpeed();
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void createNotic() {
        // A thrown InputNullException skips every later line in the block, so no loading view is
        // shown and no upload starts; its message is shown as a toast instead.
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkString(title.length() <= 30, "标题不能超过30字");
            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkString(content.length() <= 500, "内容不能超过300字");
            boolean havePic = !(imagePicker.getSelectedImages().isEmpty());
            DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
            getPresenter().createNotice(title, content, havePic);
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trafficBean != null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }
}
