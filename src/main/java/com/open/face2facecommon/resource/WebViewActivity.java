/*
 * Shows a resource in the inherited browser screen and wires up sharing, the integral upload and
 * learning-time tracking around it. In onCreate a nonzero mResId schedules an upload through
 * WebViewPresenter 30 seconds later. When the activity was opened from a share, it also asks the
 * presenter to check the resource, and that check may close the screen. The title's right icon
 * becomes a share button unless the user role is ORGADMIN or the intent asks to hide it. Each
 * lifecycle callback is forwarded to the LearningTimeManager singleton, and onDestroy drops any
 * pending upload first.
 */
package com.open.face2facecommon.resource;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BrowserActivity;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.utils.LearningTimeManager;

@RequiresPresenter(WebViewPresenter.class)
public class WebViewActivity  extends BrowserActivity<WebViewPresenter> {
    private String TAG = getClass().getSimpleName();
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero id means there is no resource to score or check, so both the delayed upload and
        // the detail request are skipped, and the handler stays null.
        if(mResId !=0){
            integral();
            // params6 marks an opening from a share; only then is the resource detail fetched, and
            // a 205 or 900 status from it closes this screen.
            boolean isFromShare = getIntent().getBooleanExtra("params6",false);
            if(isFromShare) {
                getPresenter().getResourceDetail(mResId);
            }
        }

        String userRole = null;
        BaseApplication.AppSettingOption mSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (mSettingOption != null) {
            userRole = mSettingOption.getUserRole();
        }
        // An ORGADMIN role hides the share icon; a missing settings object or an empty role leaves
        // it visible.
        if(!TextUtils.isEmpty(userRole) && userRole.equals("ORGADMIN")){
            title_rigth_iv.setVisibility(View.GONE);
        }else{
            title_rigth_iv.setVisibility(View.VISIBLE);
            title_rigth_iv.setImageResource(R.mipmap.icon_share_black);
        }

        title_rigth_iv.setImageResource(com.renlarel.R.mipmap.icon_share_black);
        title_rigth_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计
                TongjiUtil.tongJiOnEvent(WebViewActivity.this,getResources().getString(R.string.id_share_resource));
                // The share bean is typed RESOURCE and carries the id as text, the type, the title
                // and the URL, with two empty strings between them.
                ImShareGlobalEntity imShareBaseEntity = ImShareUtils.builderShareBean("RESOURCE",mResId+"",mResType,mTitle,"","",mIntentUrl);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shareBean", imShareBaseEntity);
                // The bean travels in a Bundle under the key shareBean to the
                // ChatGropuListActivity route.
                Router.build("ChatGropuListActivity").with(bundle).go(WebViewActivity.this);
            }
        });

        // This runs after the role check, so the notShowShareBtn extra can hide the button for any
        // role.
        checkShowShareBtn(title_rigth_iv);

        //学习时长统计
        LearningTimeManager.getInstance().onViewCreate();
        // The id is passed as text, so a zero id becomes "0"; params7 is read as a flag that
        // defaults to false.
        LearningTimeManager.getInstance().initResoutceManager(mResId + "",getIntent().getBooleanExtra("params7", false));
    }

    private void checkShowShareBtn(View shareBtn) {
        boolean notShowShare = getIntent().getBooleanExtra("notShowShareBtn", false);
        if (notShowShare) {
            shareBtn.setVisibility(View.GONE);
        }
    }
    /**
     * Posts a single upload on a main-thread handler with a 30 000 ms delay, so the resource only
     * counts if the screen stays open that long; otherwise onDestroy cancels it.
     */
    private void integral(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getPresenter().uploadIntegral(String.valueOf(mResId));
            }
        }, 30 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //学习时长统计
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //学习时长统计
        LearningTimeManager.getInstance().onViewResume();
    }
    @Override
    protected void onDestroy() {
        // The handler is null when mResId was zero; clearing with a null token removes every
        // pending runnable, including the upload.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        //学习时长统计
        LearningTimeManager.getInstance().onViewDestroy();
    }
}
