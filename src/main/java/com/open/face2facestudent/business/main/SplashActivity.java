/*
 * Shows the splash screen, then sends the user to the main or login screen. onCreate starts
 * presenter work, registers the push ID if one exists, and then either jumps straight on when the
 * task was brought to front or shows the stored boot image and checks notification permission.
 * Granted permission starts a five-second TimeCount; otherwise a flag defers the start to onStart.
 * The timer's end or a tap on tv_time calls startMainPage, which asks for storage permission
 * before choosing the next screen and finishing.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.PermissionUtils;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.NotificationUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter> {
    /**
     * Counts 5000 ms in 1000 ms steps; each tick updates tv_time and the end opens the next
     * screen.
     */
    private TimeCount timeCount = new TimeCount(5000, 1000);
    private SimpleDraweeView iv_splash;
    private TextView tv_time;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        getPresenter().getTotalConstant();
        getPresenter().getUserInfo();
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            getPresenter().registJPush(JPushInterface.getRegistrationID(this));
        }
        // An existing task brought to front skips the boot image and the countdown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            startMainPage();
            return;
        }
        else if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getBootDiagram())){
            iv_splash.setImageURI(PreferencesHelper.getInstance().getBootDiagram()) ;
        }
        NotificationUtil.getInstance().checkNotificationPermission(mContext, new Action1<Boolean>() {
            @Override
            public void call(Boolean isGranted) {
                if(isGranted) {
                    timeCount.start();
                }else {
                    // Without permission the timer stays idle, and this flag lets the next onStart
                    // start it.
                    isSkipNotificationPermission = true;
                }
            }
        });
    }
    private boolean isSkipNotificationPermission = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared first, so only one onStart after a refusal starts the timer.
        if(isSkipNotificationPermission) {
            isSkipNotificationPermission = false;
            timeCount.start();
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    private void initView() {
        tv_time=findViewById(R.id.tv_time);
        iv_splash = findViewById(R.id.iv_splash);
        tv_time.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancelling stops onFinish from calling startMainPage a second time.
            timeCount.cancel();
            startMainPage();
        }
    };

    /**
     * 判断权限 进来首页并处理逻辑。。。
     */
    private void startMainPage() {
        // The next screen opens only in permissionSuccess. MainActivity needs both the stored
        // login flag and a nonzero userId; anything else goes to MobileLoginActivity, and the
        // splash then finishes.
        PermissionUtils.getInstance().requestPermission(mContext, null, new GrantedListener<List<String>>() {
            @Override
            public void permissionSuccess(List<String> permission) {
                //判断是否登中
                if (PreferencesHelper.getInstance().isLogin() && TApplication.getInstance().userId != 0) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MobileLoginActivity.class));
                }
                SplashActivity.this.finish();
            }
        }, Permission.Group.STORAGE);
    }

    private void regToWx() {
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            startMainPage();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tv_time != null) {
                // Integer division truncates, so 4999 ms remaining shows as 4s.
                tv_time.setText((millisUntilFinished / 1000) + "s...进入班级");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so a pending onFinish cannot start another screen
        // from a destroyed activity.
        timeCount.cancel();
        super.onDestroy();
    }

}
