/*
 * Runs the resource screens' network requests. onCreate registers five restartable requests by id,
 * each pairing a factory that reads a prepared FormBody field with a success and an error handler.
 * Each public method signs its parameters into the matching field and then calls start with that
 * id. The factories read the fields only when a request runs, so a field must be set before start.
 * REQUEST_RESVIEW and REQUEST_RES_LIST both read resBody. List results go through loadMoreDefault,
 * which the view must assign before getResList is called.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.studysituation.LearnStatics;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.RemoteStudyBean;
import com.open.face2facestudent.factory.bean.ResourceList;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourcePresenter extends BasePresenter<ResourceFragment> {
    /**
     * Assigned by ResourceFolderFragment. It supplies the pagerAble parameter map and receives
     * each page of results.
     */
    public OpenLoadMoreDefault<ResourceBean> loadMoreDefault;

    /**
     * Each id links a restartableFirst registration in onCreate to the start call in the matching
     * public method. The ids must stay distinct.
     */
    public final int REQUEST_RESVIEW = 3;
    public final int REQUEST_RESURL = 4;
    public final int REQUEST_STATISTICS = 2;
    public final int REQUEST_TELE_SWITH = 5;
    public final int REQUEST_RES_LIST = 6;

    /**
     * Written by the public methods just before start and read by the factories when the request
     * runs.
     */
    public FormBody resBody;
    public FormBody addressBody;
    public FormBody statisticsBody;
    public FormBody switchBody;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //资源浏览
        restartableFirst(REQUEST_RESVIEW,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // Sends whatever resBody holds when the request runs, which is the body
                        // from the latest resView or getResList call.
                        return TApplication.getServerAPI().resourceview(resBody);
                    }
                },
                new NetCompleteBack<ResourceFragment>() {
                    @Override
                    public void onComplete(ResourceFragment view, OpenResponse openResponse) {

                    }
                },
                new BaseToastNetError());

        //获取资源地址
        restartableFirst(REQUEST_RESURL,
                new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceUrlBean>> call() {
                        // Errors are shown by the base toast handler. A successful address result
                        // is not passed to the view.
                        return TApplication.getServerAPI().getResourceAddress(addressBody);
                    }
                },
                new NetCallBack<ResourceFragment, ResourceUrlBean>() {
                    @Override
                    public void callBack(ResourceFragment view, ResourceUrlBean bean) {

                    }
                },
                new BaseToastNetError<ResourceFragment>() {
                    @Override
                    public void call(ResourceFragment view, Throwable error) {
                        super.call(view, error);

                    }
                });

        //远程开关
        restartableFirst(REQUEST_TELE_SWITH,
                new Func0<Observable<OpenResponse<RemoteStudyBean>>>() {
                    @Override
                    public Observable<OpenResponse<RemoteStudyBean>> call() {
                        return TApplication.getServerAPI().getTelearningSwitch(switchBody);
                    }
                },
                new NetCallBack<ResourceFragment, RemoteStudyBean>() {
                    @Override
                    public void callBack(ResourceFragment view, RemoteStudyBean remoteStudyBean) {
                        // Passes the switch state to the fragment.
                        view.setRemoteStudy(remoteStudyBean);
                    }
                },
                new BaseToastNetError());

        restartableFirst(REQUEST_RES_LIST,
                new Func0<Observable<OpenResponse<ResourceList>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceList>> call() {
                        return TApplication.getServerAPI().getResourceList(resBody);
                    }
                },
                new NetCallBack<ResourceFragment, ResourceList>() {
                    @Override
                    public void callBack(ResourceFragment view, ResourceList resourceList) {
                        // Each response goes through fixNumAndClear before loadMoreFinish receives
                        // its content. updateList is then called so the view redraws.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(resourceList.getContent());
                        view.updateList();
                    }
                },
                new BaseToastNetError<ResourceFragment>() {
                    @Override
                    public void call(ResourceFragment view, Throwable error) {
                        super.call(view, error);


                    }
                });

        //获取学习统计数据
        restartableFirst(REQUEST_STATISTICS,
                new Func0<Observable<OpenResponse<LearnStatics>>>() {
                    @Override
                    public Observable<OpenResponse<LearnStatics>> call() {
                        return TApplication.getServerAPI().userLearnStatistics(statisticsBody);
                    }
                },
                new NetCallBack<ResourceFragment, LearnStatics>() {
                    @Override
                    public void callBack(ResourceFragment view, LearnStatics learnStatics) {
                        // Passes the learning statistics to the fragment.
                        view.setStatisticsData(learnStatics);
                    }
                },
                new BaseToastNetError<ResourceFragment>() {
                    @Override
                    public void call(ResourceFragment view, Throwable error) {
                        super.call(view, error);
                    }
                });
    }

    /**
     * parentId is added to the container's own pagerAble map, so it is signed together with the
     * paging keys. A later call with another id overwrites it. loadMoreDefault must already be
     * set, or this throws NullPointerException.
     */
    public void getResList(String parentId) {
        loadMoreDefault.pagerAble.put("parentId", parentId);
        resBody = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_RES_LIST);
    }

    /**
     * Records a view of resource resId. It shares resBody with getResList.
     */
    public void resView(long resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(resId));
        resBody = signForm(params);
        start(REQUEST_RESVIEW);
    }

    /**
     * Signs the resource id into addressBody for REQUEST_RESURL.
     */
    public void getResourceAddress(long resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(resId));
        addressBody = signForm(params);
        start(REQUEST_RESURL);
    }

    /**
     * Signs userId into statisticsBody and starts REQUEST_STATISTICS. The result goes to
     * setStatisticsData.
     */
    public void userLearnStatistics(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        statisticsBody = signForm(params);
        start(REQUEST_STATISTICS);
    }

    /**
     * 获取远程学习开关
     */
    public void getTelelearningSwitch() {
        // The class and user ids come from the application instance and are turned into strings by
        // concatenation with "".
        HashMap<String, String> params = new HashMap<>();
        params.put("clazzId", TApplication.getInstance().clazzId + "");
        params.put("userId", TApplication.getInstance().userId + "");
        switchBody = signForm(params);
        start(REQUEST_TELE_SWITH);
    }
}
