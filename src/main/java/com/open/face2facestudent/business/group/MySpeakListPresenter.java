/*
 * Presenter for the post and reply list screen, whose one action, registJpush, hands
 * REQUEST_REGIST to the inherited start method.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

public class MySpeakListPresenter extends BasePresenter<MySpeakListActivity> {


    public final int REQUEST_REGIST = 2;
    private Object request;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }


    /**
     * Passes the id held in REQUEST_REGIST to start.
     */
    public void registJpush() {
        start(REQUEST_REGIST);
    }


}
