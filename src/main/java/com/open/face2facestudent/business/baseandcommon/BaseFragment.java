package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.presenter.Presenter;

/**
 * App-wide base fragment of the student app's screens.
 */
public abstract class BaseFragment<P extends Presenter> extends com.renlarel.base.BaseFragment<P> {
}
