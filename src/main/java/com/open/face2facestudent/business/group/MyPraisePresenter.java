/*
 * Gives SpeakBasePresenter the liked-list request by returning getMyPraiseList's observable for
 * the form body it receives. It passes list updates on to MyPraiseActivity.updateList, which
 * redraws from the activity's own list.
 */
package com.open.face2facestudent.business.group;

import com.renlarel.factory.bean.OpenResponse;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class MyPraisePresenter extends SpeakBasePresenter<MyPraiseActivity> {

    @Override
    public void updateList(MyPraiseActivity v,BroadSpeakListBean speakList) {
        v.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody multipartBody) {
        return TApplication.getServerAPI().getMyPraiseList(multipartBody);
    }


}
