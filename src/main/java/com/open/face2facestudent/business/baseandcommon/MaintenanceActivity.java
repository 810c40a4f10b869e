/*
 * Maintenance screen that shows the message from the "params1" extra and blocks the back key.
 * Tapping refresh spins the loading icon and calls the notification endpoint with a body carrying
 * only session fields. A status of 99999 means maintenance is still on, and a toast is shown. Any
 * other status leaves this screen: it goes to mobile login when no user id is stored, otherwise to
 * the main screen. A failed request stops the spin and shows the same toast.
 */
package com.open.face2facestudent.business.baseandcommon;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MaintenanceActivity extends com.renlarel.base.BaseActivity {
    private ImageView mMaintenanceIv;
    private ImageView mIvNetLoading;
    private LinearLayout mLayoutRefresh;
    private TextView mMessageTv;
    private ImageView mDonghua;
    String mesage;
    Animation rotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because initView writes mesage into the message view.
        getIntentData();
        setContentView(R.layout.activity_maintenance);
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();// 得到intent
        mesage = intent.getStringExtra("params1");// 得到维护提示信息
    }

    private void initAnimation() {
        // The refresh click listener reads rotate, which is assigned here before initView returns,
        // so it is set by the time a tap arrives.
        rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_in);
        mDonghua.setBackgroundResource(R.drawable.loading);
        // The cast requires the loading drawable to be a frame animation list.
        AnimationDrawable frameAnimation = (AnimationDrawable) mDonghua.getBackground();
        frameAnimation.start();
    }

    private void initView() {
        mMaintenanceIv = (ImageView) findViewById(R.id.maintenance_iv);
        mIvNetLoading = (ImageView) findViewById(R.id.iv_net_loading);
        mLayoutRefresh = (LinearLayout) findViewById(R.id.layout_refresh);
        mMessageTv = (TextView) findViewById(R.id.message_tv);
        mDonghua = (ImageView) findViewById(R.id.donghua);
        mLayoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvNetLoading.startAnimation(rotate);
                getCode();
            }
        });
        initAnimation();
        mMessageTv.setText(mesage);
    }
    public void getCode() {
        HashMap<String,String> params = new HashMap<>();
        // The presenter is used only to sign the form. With empty params, the body holds just uid,
        // token and clazzId when they are set.
        BasePresenter<String> basePresenter =new BasePresenter<>();
        FormBody notionBody = basePresenter.signForm(params);
        Observable<OpenResponse<String>> responseObservable = TApplication.getServerAPI().getNotification(notionBody);
        // The request runs on the io scheduler. Results arrive on the main thread because they
        // touch views and start activities.
        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<String>>() {
                    @Override
                    public void call(OpenResponse<String> versionInfoOpenResponse) {
                        if (versionInfoOpenResponse.getStatus()==99999) {
                            ToastUtils.showShort(getResources().getString(R.string.weihuing));
                        } else if(TApplication.getInstance().getUserId_2()==0)
                        {
                            Intent intent = new Intent(mContext, MobileLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            startActivity(new Intent(mContext, MainActivity.class));
                            finish();
                        }
                        mIvNetLoading.clearAnimation();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIvNetLoading.clearAnimation();
                        ToastUtils.showShort(getResources().getString(R.string.weihuing));
                    }
                });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed by returning false without calling super, so the default back handling
        // never runs. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
