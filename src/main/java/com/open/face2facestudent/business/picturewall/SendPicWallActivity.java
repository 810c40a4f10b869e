/*
 * Screen for posting one picture with a short description to the photo wall. onCreate binds the
 * views, starts a network-speed monitor whose handler keeps currentDesc and the loading dialog's
 * hint current, reads the picture path and activity id from the intent, and shows a preview. The
 * send action checks the input, opens the loading dialog and passes the description, activity id
 * and a picture flag to SendPicWallPresenter. The presenter calls sendSuccess after a completed
 * upload and reads getInternetStr on failure. The speed monitor runs from onCreate until
 * onDestroy.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TrafficBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(SendPicWallPresenter.class)
public class SendPicWallActivity extends BaseActivity<SendPicWallPresenter> {

    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.iv_pre)
    SimpleDraweeView ivPre;
    /**
     * Picture location from extra "params1", either an http URL or a local file path; it decides
     * the preview URI scheme.
     */
    private String picPtah;
    private String activityId;
    TrafficBean trafficBean;
    /**
     * Latest speed text such as "35kb/s"; it stays empty until the monitor reports, so the first
     * loading hint and early error messages carry no speed.
     */
    String currentDesc = "";

    BitmapFactory.Options options=new BitmapFactory.Options();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_pic_wall);
        ButterKnife.bind(this);



        // Only messages with what 1 carry a speed: obj 35 becomes "35kb/s" and the hint becomes
        // "上传中...35kb/s". The handler is created in onCreate, so it runs on the main thread's
        // looper.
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

        options.inJustDecodeBounds = true;

        picPtah = getIntent().getStringExtra("params1");
        activityId = getIntent().getStringExtra("params2");

        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");

        // The description input is limited to 50 characters, with the filter given the context and
        // its prompt text.
        etDesc.setFilters(new InputFilter[]{new MaxLengthFilter(50, mContext, "最多50字")});

        if (picPtah.contains("http")){
            ImageUtils.displayImage(this, ivPre, picPtah);

        }else {
            ImageUtils.displayImage(this, ivPre, "file://"+picPtah);
        }


    }

    public void showToast() {
        ToastUtils.showShort("网络速度欠佳,请稍后重试" + " (" + currentDesc + ")");
    }

    public void sendSuccess() {
        showToast("发布成功");
        // Opens the list screen with extra "params1" set to 1, then finishes so that back does not
        // return to the sent form.
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        intent.putExtra("params1", 1);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.toggle_iv, R.id.right_tv, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toggle_iv:
                finish();
                break;

            case R.id.right_tv:
                // The text is trimmed, so a description of only spaces counts as empty. It is
                // checked before the picture path, so its prompt comes first.
                String desString = etDesc.getText().toString().trim();
                if (EmptyUtil.isEmpty(desString)) {
                    showToast("请填写图片描述");
                    return;
                }
                if (EmptyUtil.isEmpty(picPtah)){
                    showToast("请选择图片");
                    return;
                }
                DialogManager.getInstance().showNetLoadingView(mContext, "上传中..."+currentDesc);
                // The flag comes from the picker's shared selection, not from picPtah; the
                // presenter uses it to choose its upload path.
                boolean havePic = ImagePicker.getInstance().getSelectedImages().isEmpty()?false:true;
                getPresenter().createPicWall(desString,activityId, havePic);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(trafficBean!=null) {
            // Ends the speed monitor started in onCreate.
            trafficBean.stopCalculateNetSpeed();
        }
    }

    /**
     * Never returns null: gives "" when no speed has been reported yet.
     */
    public String getInternetStr() {
        if(!TextUtils.isEmpty(currentDesc)){
            return currentDesc;
        }
        return "";
    }
}
