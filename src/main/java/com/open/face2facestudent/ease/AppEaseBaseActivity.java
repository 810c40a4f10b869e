package com.open.face2facestudent.ease;

import com.easechat.F2fEaseHelper;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.renlarel.presenter.Presenter;

/**
 * Base of the chat screens: an app activity that, once the user is looking at a chat, removes the
 * new-message notification.
 */
public abstract class AppEaseBaseActivity<P extends Presenter> extends BaseActivity<P> {

    @Override
    protected void onResume() {
        super.onResume();
        F2fEaseHelper.getInstance().getNotifier().cancelNotificaton();
    }
}
