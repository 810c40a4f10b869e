/*
 * Fills in the speak-list presenter base with the server call for the current user's own posts,
 * and on each result tells the fragment to refresh its list.
 */
package com.open.face2facestudent.business.group;

import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class MySpeakPresenter extends SpeakBasePresenter<MySpeakFragment> {
    @Override
    public void updateList(MySpeakFragment view, BroadSpeakListBean bean) {
        view.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody requestBody) {
        return TApplication.getServerAPI().getMySpeakList(requestBody);
    }

}
