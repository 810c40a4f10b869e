/*
 * Fetches a page of photo-wall pictures, likes a photo and deletes a photo for the large-picture
 * screen, each as a restartable request registered in onCreate and run by its id. Each public
 * method builds a signed form, stores it in a field and then starts the request. That request's
 * factory reads the field only when it runs, so the field must be set first. Results go back to
 * the activity through loadPicLisSuccess, likeSuccess or deleteSuccess. Every failure handler runs
 * the base handling and then closes the network loading dialog.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LargerPicPresenter extends BasePresenter<LargerPcitureActivity>
{
    /**
     * The list and delete requests share body, so each of those callers overwrites it just before
     * starting; likeBody stays separate, so a like never replaces the form of the other two.
     */
    private FormBody body , likeBody;

    /**
     * Ids passed to start; each must match the id given to restartableFirst in onCreate.
     */
    public final int REQUEST_DATA =1;
    public final int REQUEST_LIKE =2;
    public final int REQUEST_DELETE =3;

    @Override protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);

        // The factory is invoked when the request starts, so it sends whatever body holds at that
        // moment.
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<PhotoWallList>>>()
        {
            @Override public Observable<OpenResponse<PhotoWallList>> call()
            {
                return TApplication.getServerAPI().getPhotoWallList(body);
            }
        }, new NetCallBack<LargerPcitureActivity, PhotoWallList>()
        {
            @Override public void callBack(LargerPcitureActivity view, PhotoWallList photoWallList)
            {
                // Only the content list of the response is handed to the activity.
                view.loadPicLisSuccess(photoWallList.getContent());
            }
        }, new BaseToastNetError<LargerPcitureActivity>()
        {
            @Override public void call(LargerPcitureActivity activity, Throwable throwable)
            {
                super.call(activity, throwable);
                // Unlike the like and delete failures, a list failure also notifies the activity
                // through loadPicListFail.
                activity.loadPicListFail();
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

//        点赞按钮
        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse>>()
        {
            @Override public Observable<OpenResponse> call()
            {
                return TApplication.getServerAPI().like(likeBody);
            }
        }, new NetCompleteBack<LargerPcitureActivity>()
        {
            @Override public void onComplete(LargerPcitureActivity view, OpenResponse openResponse)
            {
                view.likeSuccess();
            }
        }, new BaseToastNetError<LargerPcitureActivity>()
        {
            @Override public void call(LargerPcitureActivity activity, Throwable throwable)
            {
                super.call(activity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

//        删除按钮
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>()
        {
            @Override public Observable<OpenResponse> call()
            {
                return TApplication.getServerAPI().delete(body);
            }
        }, new NetCompleteBack<LargerPcitureActivity>()
        {
            @Override public void onComplete(LargerPcitureActivity view, OpenResponse openResponse)
            {
                view.deleteSuccess();
            }
        }, new BaseToastNetError<LargerPcitureActivity>()
        {
            @Override public void call(LargerPcitureActivity activity, Throwable throwable)
            {
                super.call(activity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * 拉取照片墙列表
     */
    public void getPhotoWallList(String activityId ,  String sort , int page)
    {
        // Page size is fixed at 20, and page is sent as text, so page 3 becomes "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("sort", sort);
        map.put("size", "20");
        map.put("page", String.valueOf(page));
        // Assigned before start so the REQUEST_DATA factory reads this form and not an earlier
        // one.
        body = signForm(map);
        start(REQUEST_DATA);
    }

    /**
     * 照片点赞
     */
    public void like(String photoId)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("photoId", photoId);
        // Stored in its own field, which only the REQUEST_LIKE factory reads.
        likeBody = signForm(map);
        start(REQUEST_LIKE);
    }

    /**
     * 照片删除
     */
    public void delete(String photoId)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("photoId", photoId);
        // Reuses body, replacing any list form stored earlier, before REQUEST_DELETE reads it.
        body = signForm(map);
        start(REQUEST_DELETE);
    }
}
