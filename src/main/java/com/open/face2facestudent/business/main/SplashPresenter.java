/*
 * Prepares data for SplashActivity. getTotalConstant keeps a ServerConstant in preferences: a
 * stored one is left as it is. Only when none is stored is the bundled constantbean asset parsed
 * with Gson and saved, so later calls reuse the saved copy.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.utils.IOUtils;
import com.open.face2facecommon.factory.ServerConstant;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

public class SplashPresenter  extends BasePresenter<SplashActivity> {
    private static final int REQUEST_MAIN = 1;
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_REGISTER = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    /**
     * 获取后台接口字段
     */
    public void getTotalConstant(){
     ServerConstant constantBean = PreferencesHelper.getInstance().getBean(ServerConstant.class);
        // Null means no ServerConstant has been saved yet.
        if(constantBean == null) {
            String content= IOUtils.getFromAssets("constantbean");
            constantBean = TApplication.gson.fromJson(content,ServerConstant.class);
            PreferencesHelper.getInstance().saveBean(constantBean);
        }
    }

    public void getUserInfo(){

    }
    //向后台注册推送id
    public void registJPush(String JPushID){

    }
}
