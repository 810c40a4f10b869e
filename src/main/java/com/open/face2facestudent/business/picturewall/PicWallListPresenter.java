/*
 * Loads the photo-wall list for the list screen through one restartable request, paging with a
 * shared load-more helper. getPhotoWallList writes the activity id and sort into the helper's
 * paging map, signs that map into body and starts the request. On success the helper takes the new
 * content and the activity redraws its list. Certain server statuses close the screen, and network
 * failures close the loading dialog.
 */
package com.open.face2facestudent.business.picturewall;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PicWallListPresenter extends BasePresenter<PictureWallListActivity>
{
    public final int REQUEST_DATA = 1;
    /**
     * Public and not created here; it must be assigned before getPhotoWallList or a successful
     * response runs, since both dereference it.
     */
    public OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault;
    private FormBody body;

    @Override protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<PhotoWallList>>>()
        {
            @Override public Observable<OpenResponse<PhotoWallList>> call()
            {
                return TApplication.getServerAPI().getPhotoWallList(body);
            }
        }, new NetCallBack<PictureWallListActivity, PhotoWallList>()
        {
            @Override public void callBack(PictureWallListActivity view, PhotoWallList photoWallList)
            {
                // The helper is adjusted and cleared before the new content is handed to it, and
                // only then is the list refreshed.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(photoWallList.getContent());
                view.updateList();
            }

            @Override public void callBackServerError(PictureWallListActivity view, OpenResponse t)
            {
                super.callBackServerError(view, t);
                // Status 205 or 900 finishes the activity after the base server-error handling;
                // other statuses get only the base handling.
                if (t.getStatus() == 205 || t.getStatus() == 900)
                {
                    view.finish();
                }
            }

        }, new BaseToastNetError<PictureWallListActivity>()
        {
            @Override public void call(PictureWallListActivity activity, Throwable throwable)
            {
                super.call(activity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * 拉取照片墙列表
     */
    public void getPhotoWallList(String activityId , String sort)
    {
        // pagerAble keeps these keys between calls, so whatever else the map holds is signed into
        // the same form.
        loadMoreDefault.pagerAble.put("activityId", activityId);
        loadMoreDefault.pagerAble.put("sort", sort);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_DATA);
    }
}
