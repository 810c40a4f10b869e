package com.open.face2facestudent.business.main;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

/**
 * Presenter of the task tab. The tab only links to other screens, so it makes no requests.
 */
public class DiscoverPresenter extends BasePresenter<DiscoverFragment> {
}
