/*
 * Runs the settings screen's network requests: logout and the version check. Both are registered
 * in onCreate under fixed ids, and the public methods only start them by id, so onCreate must have
 * run first. Results go back to the SettingActivity view: a finished logout calls its logout, and
 * a newer version calls onNewVersion. Errors go to BaseToastNetError.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;

import com.easechat.F2fEaseHelper;
import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import rx.Observable;
import rx.functions.Func0;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    public final int REQUEST_LOGOUT = 2;
    private static final int REQUEST_VERSION = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // 退出登录
        restartableFirst(REQUEST_LOGOUT, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // Request parameters come from the base presenter's builder.
                        return TApplication.getServerAPI().logout(getBuilder().build());
                    }
                }, new NetCompleteBack<SettingActivity>() {
                    @Override
                    public void onComplete(SettingActivity view, OpenResponse data) {
                        // Navigation to the login screen happens only after the server logout
                        // request completes.
                        view.logout();
                        return;
                    }
                }, new BaseToastNetError()
        );

        // 检查版本更新
        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
                    @Override
                    public Observable<OpenResponse<VersionInfo>> call() {
                        Observable<OpenResponse<VersionInfo>> observable = TApplication.getServerAPI().checkVersion();
                        return observable;
                    }
                }, new NetCallBack<SettingActivity,VersionInfo>() {

                    @Override
                    public void callBack(SettingActivity view,VersionInfo  versionInfo) {

                        // Compares the server's integer version with the installed version code.
                        // For example, server 12 against installed 11 saves the info and offers
                        // the update, while 11, or a null result, just shows the up-to-date toast.
                        if(versionInfo != null && versionInfo.getiVersion() > TApplication.getInstance().getVersionCode()) {
                            // Saved before the update dialog is shown.
                            DBManager.saveVersionInfo(versionInfo);
                            view.onNewVersion(versionInfo.getDescription(),versionInfo.getType(),versionInfo.getDownloadUrl(),versionInfo.getVersion());
                        } else {
                            ToastUtils.showShort(view.getResources().getString(R.string.setting_isnwe));
                        }
                    }
                }, new BaseToastNetError()
        );

    }

    public void logout() {
        // Logs out of the chat SDK with empty callbacks and does not wait for it; the server
        // logout starts right after, whatever the chat result.
        F2fEaseHelper.getInstance().logout(false, new EMCallBack() {
            @Override public void onSuccess() {
            }
            @Override public void onError(int i, String s) {
            }
            @Override public void onProgress(int i, String s) {
            }
        });
        start(REQUEST_LOGOUT);
    }

    /**
     * Called from the update row after the loading view is shown.
     */
    public void getVersion() {
        start(REQUEST_VERSION);
    }
}
