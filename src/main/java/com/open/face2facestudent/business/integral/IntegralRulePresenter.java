/*
 * Loads the task groups for IntegralRuleActivity through a request registered under REQUEST_DATA.
 * onCreate registers three parts: a factory that calls getGeneral with the current body, a success
 * callback that passes systemTasks and clazzTasks to showUI, and an error callback that runs the
 * base toast handling and dismisses the loading view. getData signs an empty parameter map into
 * body before starting the request, so the factory always reads the body signed for that call.
 */
package com.open.face2facestudent.business.integral;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralRulePresenter extends BasePresenter<IntegralRuleActivity> {
    public final int REQUEST_DATA = 1;
    /**
     * Written by getData just before start, then read by the request factory when the request
     * runs.
     */
    private FormBody body;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<IntegralRuleBean>>>() {
            @Override
            public Observable<OpenResponse<IntegralRuleBean>> call() {
                return TApplication.getServerAPI().getGeneral(body);
            }
        }, new NetCallBack<IntegralRuleActivity, IntegralRuleBean>() {
            @Override
            public void callBack(IntegralRuleActivity integralRuleActivity, IntegralRuleBean beans) {
                ArrayList<List<TaskBean>> allList = new ArrayList<List<TaskBean>>();
                if (beans != null) {
                    // Order matters: system tasks land at position 0, the grid with setup buttons,
                    // and class tasks at position 1 in the activity's adapter. A null response
                    // skips showUI entirely.
                    allList.add(beans.systemTasks);
                    allList.add(beans.clazzTasks);
                    integralRuleActivity.showUI(allList);

                }
            }
        }, new BaseToastNetError<IntegralRuleActivity>() {
            @Override
            public void call(IntegralRuleActivity activity, Throwable throwable) {
                super.call(activity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * 获取接口数据
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // No parameters are sent; the request body carries only what signForm adds to the empty
        // map.
        body = signForm(params);
        start(REQUEST_DATA);
    }

}
