/*
 * Loads the points screen's data for IntegralSortActivity. onCreate registers three restartable
 * requests, each with an id, a factory that calls the server API, a success callback into the
 * activity and an error handler. Each getter builds a signed form body into a field and then calls
 * start with that id. The factory reads the field when the request runs, so the body has to be
 * assigned before start, as the getters do. The ranking and recommend requests share the body
 * field, and each getter writes it again before starting.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralSortPresenter extends BasePresenter<IntegralSortActivity> {
    public final int REQUEST_PERSON_INTEGRAL = 1;
    /**
     * This is the id of the ranking request.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_RECOMMEND = 3;
    /**
     * This body is shared by the ranking and recommend requests; both are built from empty
     * parameter maps.
     */
    private FormBody body;
    private FormBody personBody;
    /**
     * This is set by the activity before its first load; the ranking callback dereferences it.
     */
    public OpenLoadMoreDefault<RankingBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<RankingBean>>>>() {
            @Override
            public Observable<OpenResponse<List<RankingBean>>> call() {
                return TApplication.getServerAPI().getRankByClazzId(body);
            }
        }, new NetCallBack<IntegralSortActivity, List<RankingBean>>() {
            @Override
            public void callBack(IntegralSortActivity v, List<RankingBean> rankingBeens) {
                //排行
                v.loadRankingSuccess(rankingBeens);
                loadMoreDefault.fixNumAndClear();
                // An empty result is passed on as it is; otherwise only a one-element view of the
                // first entry is passed. For example, 30 rows give a list holding just the first
                // row.
                loadMoreDefault.loadMoreFinish(EmptyUtil.isEmpty(rankingBeens)?rankingBeens:rankingBeens.subList(0,1));
            }
        }, new BaseToastNetError<IntegralSortActivity>(){
            @Override
            public void call(IntegralSortActivity v, Throwable throwable) {
                super.call(v, throwable);
                // The loading view is dismissed here as well, so a failed ranking request does not
                // leave it showing.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        restartableFirst(REQUEST_PERSON_INTEGRAL, new Func0<Observable<OpenResponse<RankingBean>>>() {
            @Override
            public Observable<OpenResponse<RankingBean>> call() {
                return TApplication.getServerAPI().getPersonalIntegral(personBody);
            }
        }, new NetCallBack<IntegralSortActivity, RankingBean>() {
            @Override
            public void callBack(IntegralSortActivity v, RankingBean rankingBean) {
                //查看个人积分
                v.showHeadView(rankingBean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_RECOMMEND, new Func0<Observable<OpenResponse<IntegralTaskBean>>>() {
            @Override
            public Observable<OpenResponse<IntegralTaskBean>> call() {
                return TApplication.getServerAPI().getRecommend(body);
            }
        }, new NetCallBack<IntegralSortActivity, IntegralTaskBean>() {
            @Override
            public void callBack(IntegralSortActivity v, IntegralTaskBean rankingBeens) {
                //推荐任务
                v.loadTaskSuccess(rankingBeens);
            }
        }, new BaseToastNetError<IntegralSortActivity>(){
            @Override
            public void call(IntegralSortActivity v, Throwable throwable) {
                super.call(v, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * 获取排行
     */
    public void getSort() {
        HashMap<String, String> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_REGIST);
    }

    /**
     * 获取个人积分
     */
    public void getPersonIntegral(){
        HashMap<String, String> params = new HashMap<>();
        // The user id is sent as a string under "identification".
        params.put("identification",""+TApplication.getInstance().userId);
        personBody = signForm(params);
        start(REQUEST_PERSON_INTEGRAL);
    }

    /**
     * 获取推荐列表
     */
    public void getRecommend() {
        HashMap<String, String> params = new HashMap<>();
        body = signForm(params);
        start(REQUEST_RECOMMEND);
    }
}
