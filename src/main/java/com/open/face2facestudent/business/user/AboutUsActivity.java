/*
 * Shows an about screen with the app version and a logo that, on a long press, opens a dialog
 * holding the text form of the AppBean read from preferences. initView reads the bean and builds
 * the dialog once in onCreate, so the long-press handler only has to show it. The dialog opens
 * only when a bean was found and the activity is not finishing.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.AppBean;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

/*
    其他-关于我们
* */
public class AboutUsActivity extends BaseActivity {

    AppBean mBean;
    CustomDialog mDialog;
    String mMessage;
    ImageView mLogoIv;
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        initTitle("关于我们");
        tv_version = (TextView) findViewById(R.id.tv_version);
        mLogoIv= (ImageView) findViewById(R.id.iv_logo);
        // The label is the fixed prefix followed by the version string that TApplication reports.
        String mVersion = "版本:V"+TApplication.getInstance().getVersion();
        tv_version.setText(mVersion);
        mLogoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The null check matters because the dialog message stays null when no bean was
                // stored. Returning false reports the long click as not consumed.
                if (mBean != null)
                    showDialog();
                return false;
            }
        });

        // The bean is read once here. A value saved to preferences later is not seen until the
        // activity is created again.
        mBean = PreferencesUtils.getInstance().getAppBean();
        if(mBean != null){
            mMessage = mBean.toString();
        }

        // The dialog is built once with the message captured at this point, and later long presses
        // reuse the same instance.
        mDialog = new CustomDialog(this, 0);
        mDialog.setMessage(mMessage);
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setModel(0);
        mDialog.setLeftBtnListener("thankyou", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
    }

    private void showDialog() {
        // Skipping show() while finishing avoids opening a window on an activity that is being
        // torn down.
        if (!this.isFinishing()) {
            mDialog.show();
        }
    }

    private void initWebView(){
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
