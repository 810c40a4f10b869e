/*
 * Registers one photo-wall request in onCreate and runs it when getPhotowallTop builds the signed
 * form. The list that comes back goes to the activity's onSucceed, and failures go to
 * BaseToastNetError.
 */
package com.open.face2facecommon.picwall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import rx.Observable;
import rx.functions.Func0;

/**
 * Loads the class's photo walls, each with its first photos and photo count, for
 * PicWallDirectoryActivity.
 */
public class PicWallDirectoryPresenter extends CommonPresenter<PicWallDirectoryActivity> {

    /**
     * This id ties the registration in onCreate to the start call, so both must use the same
     * value.
     */
    public final int REQUEST_DIRECTORY = 1;
    /**
     * The request factory reads this field only when it is called, so getPhotowallTop assigns it
     * before start.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered in onCreate so that the id exists before any start call is made.
        restartableFirst(REQUEST_DIRECTORY, new Func0<Observable<OpenResponse<List<PhotoDirectoryRoot>>>>() {
            @Override
            public Observable<OpenResponse<List<PhotoDirectoryRoot>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getphotowallGeneral(body);
            }
        }, new NetCallBack<PicWallDirectoryActivity, List<PhotoDirectoryRoot>>() {
            @Override
            public void callBack(PicWallDirectoryActivity view, List<PhotoDirectoryRoot> photoDirectoryRoots) {
                view.onSucceed(photoDirectoryRoots);
            }
        }, new BaseToastNetError<PicWallDirectoryActivity>());
    }

    /**
     * Asks for the photo walls of the signed-in user's class (the class goes with the signed
     * form).
     */
    public void getPhotowallTop() {
        // An empty map: the form carries only what signForm adds.
        body = signForm(new HashMap<String, String>());
        start(REQUEST_DIRECTORY);
    }
}
