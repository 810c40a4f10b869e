/*
 * Runs the homework screen's network requests as restartable requests keyed by the REQUEST_
 * constants. Each public method writes a multipart form into the shared body field and then calls
 * start, and the registered factory reads body when the request runs. List and group-page results
 * are checked against the viewer's own homework, loaded into the shared load-more pager, and the
 * view is refreshed. The detail request fills the header and closes the screen on certain server
 * statuses, and the delete request returns a result code and goes back.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.work.HomeworkList;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WorkPresenter extends BasePresenter<WorkActivity> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Shared form for all requests. Each public method overwrites it just before start, and the
     * factories read it at request time, so it must be set first.
     */
    private MultipartBody body;
    /**
     * Assigned from outside. It must be set before getHomeworkList or groupHomeworkPage, which
     * read its pagerAble, and before a list result arrives.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;
    public final int REQUEST_LIST = 2;
    public final int REQUEST_GROUP = 1;
    public final int REQUEST_DELETE = 3;
    public final int REQUEST_UPDATE = 4;
    public final int REQUEST_WORK_DETAIL = 5;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // On a list result, the viewer's own homework is removed if it is the only item, the pager
        // is reset, the page is appended and the list is redrawn.
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                return TApplication.getServerAPI().getHomeworkList(body);
            }
        },new NetCallBack<WorkActivity,HomeworkList>() {
            @Override
            public void callBack(WorkActivity v, HomeworkList list) {
                List<HomeworkBean> homeworkBeanList = list.getContent();
                removeMyHomeWork(v,homeworkBeanList);
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(homeworkBeanList);
                v.updateList();
            }
        } ,new BaseToastNetError());

        // Same handling as the list request, but fetched through the group page endpoint.
        restartableFirst(REQUEST_GROUP, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                return TApplication.getServerAPI().groupHomeworkPage(body);
            }
        },new NetCallBack<WorkActivity,HomeworkList>() {
            @Override
            public void callBack(WorkActivity v, HomeworkList list) {
                List<HomeworkBean> homeworkBeanList = list.getContent();
                removeMyHomeWork(v,homeworkBeanList);
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(homeworkBeanList);
                v.updateList();
            }
        } ,new BaseToastNetError());

        restartableFirst(REQUEST_WORK_DETAIL, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().getActiveBeanById(body);
            }
        },new NetCallBack<WorkActivity,ActivityBean>() {
            @Override
            public void callBack(WorkActivity v, ActivityBean ActivityBean) {
                DialogManager.getInstance().dismissNetLoadingView();
            }

            // The loading dialog is dismissed here as well as in callBack, and the view gets the
            // whole response rather than just the bean.
            @Override
            public void callBackResponse(WorkActivity v, OpenResponse<ActivityBean> response) {
                super.callBackResponse(v, response);
                DialogManager.getInstance().dismissNetLoadingView();
                v.showHeadView(response);
            }

            @Override
            public void callBackServerError(WorkActivity v, OpenResponse t) {
                super.callBackServerError(v, t);
                DialogManager.getInstance().dismissNetLoadingView();
                // Server statuses 205 and 900 close the screen. Other errors leave it open after
                // the parent handling.
                if (t.getStatus() == 205 || t.getStatus() == 900){
                    v.finish();
                }
            }

        } ,new BaseToastNetError<WorkActivity>(){
            @Override
            public void call(WorkActivity v, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });


        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().deleteActiveById(body);
            }
        },new NetCompleteBack<WorkActivity>() {
            @Override
            public void onComplete(WorkActivity v, OpenResponse t) {
                // Reports result code 789 to the launching screen before going back.
                v.setResult(789);
                v.doBack();
            }
        } ,new BaseToastNetError<WorkActivity>(){
            @Override
            public void call(WorkActivity v, Throwable throwable) {
                super.call(v, throwable);

            }
        });

    }
    public void getWorkDetail(String activityId, String courseId){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("courseId",String.valueOf(courseId));
        body = builder.build();
        start(REQUEST_WORK_DETAIL);
    }
    public void getHomeworkList(String activityId, String courseId){
        // Paged form: the builder starts from the pager's paging state, then the activity and
        // course are added.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("courseId",courseId);
        body = builder.build();
        start(REQUEST_LIST);
    }

    /**
     * Like getHomeworkList, but without a course id.
     */
    public void groupHomeworkPage (String activityId){
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId",activityId);
        body = builder.build();
        start(REQUEST_GROUP);
    }

    public void deleteWork(String activityId,String courseId){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("courseId",courseId);
        body = builder.build();
        start(REQUEST_DELETE);
    }
    public void updateWork(){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("","");
        builder.addFormDataPart("","");
        body = builder.build();
        start(REQUEST_UPDATE);
    }

    /**
     * 如果list是一个,
     * 判断 这个item的Identification 是否等于自己 的Identification
     */
    private void removeMyHomeWork(WorkActivity v,List<HomeworkBean> homeworkBeanList){
        // Only a one-item page is checked. If that item's identification equals the view's
        // myHomeWork identification, the list is cleared in place, so the pager receives an empty
        // page. Longer pages, and a null myHomeWork, pass through unchanged.
        if (homeworkBeanList!=null&&homeworkBeanList.size() == 1){
            if(v.myHomeWork!=null){
                for(HomeworkBean bean:homeworkBeanList){
                    if(bean.getIdentification() == v.myHomeWork.getIdentification()){
                        homeworkBeanList.clear();
                        // Breaking right after clear is required, because resuming the for-each
                        // over the modified list would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
        }
    }

}
