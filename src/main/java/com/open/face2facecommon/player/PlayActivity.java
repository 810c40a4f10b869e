/*
 * Plays one resource's video in a GSY player on the ExoPlayer kernel, using the URL, name, type
 * and id taken from intent extras. Playback is started by initTransition, either at once or when
 * the shared-element enter transition ends, and also from the mobile-data dialog's click handler
 * when that dialog is shown. Player callbacks and the activity's pause, resume and destroy steps
 * are forwarded to LearningTimeManager to track watch time. A Handler task asks PlayPresenter to
 * report the view 30 seconds in, and onDestroy cancels it if the screen closes earlier.
 */
package com.open.face2facecommon.player;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;

import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DeviceUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

@RequiresPresenter(PlayPresenter.class)
@Route(value = "playActivity")
public class PlayActivity extends BaseActivity<PlayPresenter> {

    private String mResUrl = "";
    private String mResName;
    private String mResType;
    private long mResId;
    /**
     * Set from the TRANSITION extra; together with API level 21 or higher it selects the
     * shared-element entry in initTransition and the plain super.onBackPressed() exit.
     */
    private boolean isTransition;
    private Transition transition;
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";
    /**
     * Bound in init(); onPause, onResume, onBackPressed and the transition listener all assume it
     * is non-null.
     */
    SampleVideo videoPlayer;

    OrientationUtils orientationUtils;
    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before anything below, because the params6 check, init() and the
        // LearningTimeManager setup all use mResId.
        getIntentData();

        setContentView(R.layout.activity_play);

        // The resource-detail check only runs when params6 is true and an id was supplied;
        // PlayPresenter finishes this screen on certain response statuses.
        boolean bAvoidMonitor = getIntent().getBooleanExtra("params6",false);
        if(bAvoidMonitor && mResId != 0){
            getPresenter().getResourceDetail(mResId);
        }

        //EXOPlayer内核
        PlayerFactory.setPlayManager(ExoPlayerManager.class);
        // init() runs after the ExoPlayer manager has been installed globally, so setUp and
        // startPlayLogic there use that kernel.
        init();

        LearningTimeManager.getInstance().onViewCreate();
        // The resource id is passed as a string, for example 42 becomes "42", along with the
        // params7 flag.
        LearningTimeManager.getInstance().initResoutceManager(mResId+"",getIntent().getBooleanExtra("params7", false),true);
    }
    private void getIntentData() {
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
        mResUrl = getIntent().getStringExtra("params1");
        mResName = getIntent().getStringExtra("params2");
        mResType = getIntent().getStringExtra("params4");
        mResId = getIntent().getLongExtra("params5", 0);
    }

    /**
     * Wires the player view, the network check, rotation, back, share and learning-time callbacks;
     * initTransition and integral are started here as well.
     */
    private void init() {
        videoPlayer = (SampleVideo)findViewById(R.id.video_player);
        int networkStateType = DeviceUtil.getNetworkState(this);
        // Network types 2, 3 and 4 defer setUp to the dialog's click handler, type 1 calls setUp
        // directly, and any other value calls no setUp here.
        if(networkStateType == 2 || networkStateType == 3 || networkStateType == 4){
            DialogManager.showNormalDialog(this, "", "当前为非WI-FI环境，是否使用流量观看视频", "继续观看", "取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Recording the dialog's button value lets the dismiss listener tell whether
                    // this handler ran.
                    select = which;
                    videoPlayer.setUp(mResUrl, true, mResName);
                    videoPlayer.startPlayLogic();
                    dialog.dismiss();
                }
            },new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // select starts at 0, so a dismissal without the click handler also finishes
                    // the screen; the screen stays open only when the recorded button value is -1.
                    if(select != -1){
                        finish();
                    }
                }
            });
        }else if(networkStateType == 1){
            videoPlayer.setUp(mResUrl, true, mResName);
        }

        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The share icon is hidden for the ORGADMIN role and shown otherwise; checkShowShareBtn
        // runs afterwards and can only hide it further.
        final ImageView imageView = videoPlayer.getShareButton();

        BaseApplication.AppSettingOption mAppSettingOption = BaseApplication.getInstance().getAppSettingOption();
        String userRole = null;
        if(mAppSettingOption != null){
            userRole = mAppSettingOption.getUserRole();
        }

        if(!TextUtils.isEmpty(userRole) && userRole.equals("ORGADMIN")){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
        }

        checkShowShareBtn(imageView);

        videoPlayer.share(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(PlayActivity.this, getResources().getString(R.string.id_share_resource));
                // The share payload uses type "RESOURCE" with the id as a string, the resource
                // type, name and URL, and two empty fields; it is handed to the chat group list
                // route.
                ImShareGlobalEntity imShareGlobalEntity = ImShareUtils.builderShareBean("RESOURCE",mResId+"",mResType,mResName,"","",mResUrl);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareBean",imShareGlobalEntity);
                Router.build("ChatGropuListActivity").with(bundle).go(PlayActivity.this);
            }
        });

        initTransition();
        // With no resource id (0) there is nothing to report, so the delayed upload is skipped.
        if (mResId != 0) {
            integral();
        }
        // Maps player events to watch-time events: prepared starts timing, the stop click stops
        // it, the resume click resumes it, and auto-complete marks it finished.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                LearningTimeManager.getInstance().onVideoStartPlay();
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                    LearningTimeManager.getInstance().onVideoStop();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                LearningTimeManager.getInstance().onVideoResume();
            }


            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                LearningTimeManager.getInstance().onVideoComplete();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused before the time tracker sees the pause, and it is resumed in the
        // same order in onResume.
        videoPlayer.onVideoPause();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        LearningTimeManager.getInstance().onViewResume();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Drops the pending 30-second upload, so a screen closed before then reports nothing.
        handler.removeCallbacksAndMessages(null);
        GSYVideoManager.releaseAllVideos();
        LearningTimeManager.getInstance().onViewDestroy();
    }

    /**
     * The notShowShareBtn extra overrides the role check, but it can only hide the share icon,
     * never show it.
     */
    private void checkShowShareBtn(View imageView) {
        boolean isNotShow = getIntent().getBooleanExtra("notShowShareBtn", false);
        if(isNotShow){
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Its only task is the delayed upload; it is created on the main thread with the activity.
     */
    private final Handler handler = new Handler();

    /**
     * Delays the report by 30000 ms, i.e. 30 seconds, and then runs it on the main thread through
     * the presenter.
     */
    private void integral() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               getPresenter().uploadIntegral(String.valueOf(mResId));
            }
        },30000);
    }

    /**
     * Shared between the dialog's click and dismiss listeners in init().
     */
    int select = 0;
    @Override
    public void onBackPressed() {
        // Screen type 0 equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so back rotates the
        // player out of landscape through the fullscreen button instead of leaving.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callback first means the release below sends no further events to
        // LearningTimeManager.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        // super.onBackPressed() plays the reverse shared-element transition; other entries just
        // finish.
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    private void initTransition() {
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            // The enter transition is held and released at once, after the player gets its
            // transition name and the end listener is attached.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }

    }

    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

}
