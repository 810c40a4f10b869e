/*
 * Confirms a successful scan with a one-shot success animation and fixed text, and decides where
 * Back leads from the capture type passed by CaptureActivity. capType is read in onCreate before
 * the views are set up, because setViewData uses it to hide the description and onBack uses it to
 * return to the homework screen.
 */
package com.open.face2facestudent.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.work.WorkActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 扫码成功
 */
public class SignSuccessActivity extends BaseActivity {

    private ImageView mSuccessIv;
    public TextView mSuccessContext;
    public TextView mSuccessDesc;
    private String capType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        capType = getIntent().getStringExtra(CaptureActivity.CAP_TYPE);
        setContentView(R.layout.activity_sign_success);
        initView();
        initTitle("扫码成功");
        setViewData();
    }

    private void setViewData() {
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources() , R.drawable.success);
            mSuccessIv.setImageDrawable(gifFromResource);
            gifFromResource.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSuccessContext.setText("扫码登录成功！");//默认成功文字
        // Only the "homework" capture type keeps the description line. Any other value, including
        // a missing extra (null), hides it.
        if(!"homework".equals(capType)){
            mSuccessDesc.setVisibility(View.GONE);
        }
    }

    private void initView() {
         mSuccessIv = findViewById(R.id.success_iv);
         mSuccessContext = findViewById(R.id.success_context);
         mSuccessDesc = findViewById(R.id.success_desc);
    }

    /**
     * Returning true consumes the hardware Back key, so the default finish does not run and onBack
     * can open WorkActivity first. The title bar's left button goes through the same onBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        if ("homework".equals(capType)) {
            // For homework scans, WorkActivity is started with "flashData" set to true before this
            // screen finishes; other types just close.
            Intent intent = new Intent(this, WorkActivity.class);
            intent.putExtra("flashData", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void leftLayoutClicked() {
        onBack();
    }
}
