/*
 * Question-posting screen built on ImgPickWithTxtActivity, which supplies the layout hook, the
 * content field and the menu hook. onCreate reads the course and activity ids and installs a menu
 * action. That action checks the title and content, then passes them with the ids and a picture
 * flag to QuestionPresenter's qaCreate. onCreate also starts a speed monitor that keeps
 * currentDesc and the loading-dialog hint current until onDestroy; getInternetStr exposes the
 * latest speed text.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TrafficBean;
import com.open.face2facestudent.R;

import rx.functions.Action1;

@RequiresPresenter(QuestionPresenter.class)
public class QuestionCreateActivity extends ImgPickWithTxtActivity<QuestionPresenter> {
    EditText send_work_title_edt;
    long courseId;
    long activityId;
    TrafficBean trafficBean;
    String currentDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("提问");
        // Both ids default to 0 when the extra is missing.
        courseId = getIntent().getLongExtra("params1",0);
        activityId = getIntent().getLongExtra("params2",0);
        send_work_title_edt = (EditText) findViewById(R.id.send_work_title_edt);
        // The action is stored in the inherited menuClick field.
        menuClick=new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                try {
                    // Checks run in order and the first failure ends the action: empty title,
                    // title over 20 characters, empty content, content over 500. A 21-character
                    // title gets the "标题不能超过20字" toast and no upload; the catch shows each
                    // failure's message as a toast.
                    String title = StrUtils.checkEditString(send_work_title_edt,"请输入问题标题");
                    StrUtils.checkString(title.length()<=20,"标题不能超过20字");
                    String content = StrUtils.checkEditString(edit_speak_content,"请输入问题内容");
                    StrUtils.checkString(content.length()<=500,"问题说明不能超过500字");
                    // The loading dialog opens only after every check passes, so a failed check
                    // leaves no dialog open.
                    DialogManager.getInstance().showNetLoadingView(mContext,"上传中..."+currentDesc);
                    boolean beHavePic=false;
                    // The flag comes from the picker's shared selection.
                    beHavePic = ImagePicker.getInstance().getSelectedImages().isEmpty()?false:true;
                    getPresenter().qaCreate(content, title ,activityId, courseId, beHavePic);
                }catch (InputNullException e){
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
        // Only messages with what 1 carry a speed: obj 12 becomes "12kb/s", and the hint becomes
        // "上传中...12kb/s".
        trafficBean = new TrafficBean(this, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1) {
                    currentDesc = msg.obj + "kb/s";
                    DialogManager.getInstance().updateProgressHint("上传中..."+currentDesc);
                }
                super.handleMessage(msg);
            }}, PackageUtils.getApplicationUid(getApplication(),PackageUtils.getAppProcessName(mContext)));
        trafficBean.startCalculateNetSpeed();

    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_questioncreate;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(trafficBean!=null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }

    /**
     * Never returns null: gives "" until the monitor has reported a speed.
     */
    public String getInternetStr() {
        if(!TextUtils.isEmpty(currentDesc)){
            return currentDesc;
        }
        return "";
    }
}
