/*
 * Activity for writing a new topic from text and picked images. initView sets three things up: the
 * image button opens ImageGridActivity; the menu action checks the content and calls
 * GroupSpeakPresenter.createSpeak; and a TrafficBean reports upload speed into the loading dialog.
 * currentDesc holds the latest speed text, which the dialog shows and the presenter reads through
 * getInternetStr when reporting a failed post. Speed measuring starts in initView and stops in
 * onDestroy.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.TrafficBean;
import com.open.face2facestudent.R;

import rx.functions.Action1;

@RequiresPresenter(GroupSpeakPresenter.class)
public class GroupSpeakActivity extends ImgPickWithTxtActivity<GroupSpeakPresenter> {

    private ImageView uploadImgBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("发帖");
        initView();
        // Resize mode shrinks the layout when the soft keyboard opens instead of covering the
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        uploadImgBtn = (ImageView) findViewById(R.id.upload_img_btn);
        uploadImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupSpeakActivity.this, ImageGridActivity.class);
                // onActivityResult does not check this request code or the result code, so any
                // returning result refreshes the image area.
                startActivityForResult(intent, 100);
            }
        });
        edit_speak_content.setHint("这一刻..");
        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                TongjiUtil.tongJiOnEvent(GroupSpeakActivity.this, "id_post", "circle");
                // A failed check ends as an InputNullException, whose message is shown as a toast.
                // Content of up to 500 characters passes, and 501 fails.
                try {
                    String content = StrUtils.checkEditString(edit_speak_content, "请输入发帖内容");
                    StrUtils.checkString(content.length() <= 500, "发帖不能超过500字");
                    // The dialog and request run only when isFastClick(2000) returns true, so that
                    // check filters repeated taps.
                    if (StrUtils.isFastClick(2000)) {
                        DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
                        // havePic is true when at least one image is selected, which makes the
                        // presenter attach image parts.
                        getPresenter().createSpeak(content, imagePicker.getSelectedImages().isEmpty() ? false : true);
                    }
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
        trafficBean = new TrafficBean(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 1 carry a speed. Its obj gets "kb/s" appended, so an
                // obj of 35 makes the hint "上传中...35kb/s".
                if (msg.what == 1) {
                    currentDesc = msg.obj + "kb/s";
                    DialogManager.getInstance().updateProgressHint("上传中..." + currentDesc);
                }
                super.handleMessage(msg);
            }
        }, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(mContext)));
        trafficBean.startCalculateNetSpeed();
        setImgViewVisible();
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_groupspeak;
    }

    TrafficBean trafficBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This null check keeps onDestroy from failing if it runs before initView has created the
        // TrafficBean.
        if (trafficBean != null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }

    String currentDesc = "";

    public String getInternetStr() {
        // currentDesc starts as "" and is only ever set to a speed string, so callers get "" until
        // the first speed report.
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setImgViewVisible();
    }
}
