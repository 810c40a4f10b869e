/*
 * Sends like and delete requests for one picture-wall photo and reports the result to the picture
 * activity. onCreate registers two restartable requests keyed by REQUEST_LIKE and REQUEST_DELETE.
 * like() and delete() build a signed form from the photo id, store it in a field and then start
 * the matching request, whose factory reads that field. On success the activity's likeSuccess or
 * deleteSuccess runs. On failure the base error handling runs and the loading dialog is closed.
 */
package com.open.face2facecommon.picwall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PicWallCommPicturePresenter extends CommonPresenter<PicWallCommPcitureActivity> {

    /**
     * Signed form for the delete request. delete() sets it just before starting REQUEST_DELETE,
     * and the factory below reads it.
     */
    private FormBody body;
    /**
     * Signed form for the like request. like() sets it before starting REQUEST_LIKE.
     */
    private FormBody likeBody;
    /**
     * Request ids; each keys its own restartable registered in onCreate, so the two values must
     * stay distinct.
     */
    public final int REQUEST_LIKE=2;
    public final int REQUEST_DELETE=3;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Reads likeBody at the time the request is started, so whatever like() stored
                // last is what gets sent.
                return HttpMethods.getInstance().getCommonServerAPI().like(likeBody);
            }
        }, new NetCompleteBack<PicWallCommPcitureActivity>() {
            @Override
            public void onComplete(PicWallCommPcitureActivity view, OpenResponse data) {
                view.likeSuccess();
            }
        },new BaseToastNetError<PicWallCommPcitureActivity>(){
            @Override
            public void call(PicWallCommPcitureActivity v, Throwable throwable) {
                super.call(v, throwable);
                // Closes the loading dialog after the base error handling, so it does not stay on
                // screen after a failed request.
                DialogManager.getInstance().dismissNetLoadingView();

            }
        });

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().delete(body);
            }
        }, new NetCompleteBack<PicWallCommPcitureActivity>() {
            @Override
            public void onComplete(PicWallCommPcitureActivity view, OpenResponse data) {
                view.deleteSuccess();
            }
        },new BaseToastNetError<PicWallCommPcitureActivity>(){
            @Override
            public void call(PicWallCommPcitureActivity v, Throwable throwable) {
                super.call(v, throwable);
                DialogManager.getInstance().dismissNetLoadingView();

            }
        });
    }

    public void like(String photoId){
        HashMap<String, String> params = new HashMap<>();
        params.put("photoId",photoId);
        // The body must be stored before start() because the registered factory reads the field
        // rather than taking a parameter.
        likeBody = signForm(params);
        start(REQUEST_LIKE);
    }

    public void delete(String photoId){
        HashMap<String, String> params = new HashMap<>();
        params.put("photoId",photoId);
        body = signForm(params);
        start(REQUEST_DELETE);
    }
}
