/*
 * Sorts a list of ActivityItemType entries into the groups a SituationView displays and pushes the
 * results to that view. Observable.from with no scheduler emits the items on the calling thread,
 * so dataFiltrate finishes its view updates before it returns. onNext collects homework,
 * evaluation, introspection, vote and questionnaire items into one list and keeps a capped finish
 * ratio for each kind. Resource-view, resource-learn and sign items are kept aside instead.
 * onCompleted turns all of this into percentage strings and calls setActivityType,
 * setResourceType, and then either setOtherType or goneOhterLayout.
 */
package com.open.face2facecommon.studysituation;

import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SituationType {
    /**
     * These hold the last RESOURCE_VIEW, RESOURCE_LEARN and SIGN items seen, and stay null when
     * the input had none of that type.
     */
    ActivityItemType resourceCount = null;
    ActivityItemType resource_learn = null;
    ActivityItemType resource_sign = null;

    final List<ActivityItemType> activityItemTypes = new ArrayList<>();
    /**
     * Each field holds the finish ratio for one activity kind, between 0 and 1; a kind that is
     * absent or has a zero total keeps 0.
     */
    double homePercent = 0;
    double pingjiaPercent= 0;
    double fansiPercent= 0;
    double toupiaoPercent= 0;
    double wenjuanPercent= 0;

    public void dataFiltrate(List<ActivityItemType> items, final SituationView situationView) {
        Observable.from(items).subscribe(new Subscriber<ActivityItemType>() {

            @Override
            public void onCompleted() {

                // Sums the five ratios and divides by the number of collected items. For example,
                // homework 3/4 and vote 1/1 give (0.75 + 1) / 2 = 0.875, which is scaled to 87.5.
                double percentsum = (homePercent + pingjiaPercent+fansiPercent+toupiaoPercent+wenjuanPercent) / activityItemTypes.size();

                // An empty list makes the division 0/0, which is NaN and fails the > 1 test, so it
                // is the size check that turns it into 100 percent.
                if (percentsum > 1 || activityItemTypes.size() ==0) {
                    percentsum = 1;
                }
                String percentStr = StrUtils.decimal2returnString(percentsum*100);

                situationView.setActivityType(activityItemTypes, percentStr);

                situationView.setResourceType(resourceCount, resource_learn);

                if (resource_sign != null) {
                    double percentQiandao = 0;
                    if (resource_sign.totalCount != 0) {
                        // Sign progress is computed apart from the activity average, and a zero
                        // total is reported as 100 percent.
                        percentQiandao = resource_sign.finishCount / resource_sign.totalCount;
                    }
                    if (percentQiandao > 1 || resource_sign.totalCount == 0) {
                        percentQiandao = 1;
                    }
                    String percentSignStr = StrUtils.decimal2returnString(percentQiandao*100);
                    situationView.setOtherType(resource_sign, percentSignStr);
                } else {
                    situationView.goneOhterLayout();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure while sorting lands here, such as a null itemType breaking the string
                // switch. It is only logged and toasted, and onCompleted then does not run, so the
                // view is left unfilled.
                LogUtil.e("数据处理失败=="+e.getMessage());
                ToastUtils.showShort("数据处理失败");
            }

            @Override
            public void onNext(ActivityItemType activityItemType) {

                // Types that match no case are dropped without effect.
                switch (activityItemType.itemType) {
                    case "HOMEWORK":
                        activityItemTypes.add(activityItemType);
                        if (activityItemType.totalCount != 0) {
                            homePercent = activityItemType.finishCount / activityItemType.totalCount;
                            if(homePercent > 1) homePercent =1;
                        }
                        break;
                    case "EVALUATION":
                        activityItemTypes.add(activityItemType);
                        if(activityItemType.totalCount != 0) {
                            pingjiaPercent = activityItemType.finishCount / activityItemType.totalCount;
                            if(pingjiaPercent > 1) pingjiaPercent =1;
                        }
                        break;
                    case "INTROSPECTION":
                        activityItemTypes.add(activityItemType);
                        if(activityItemType.totalCount != 0) {
                            fansiPercent = activityItemType.finishCount / activityItemType.totalCount;
                            if(fansiPercent > 1) fansiPercent =1;
                        }
                        break;
                    case "VOTE":
                        activityItemTypes.add(activityItemType);
                        if(activityItemType.totalCount != 0) {
                            toupiaoPercent = activityItemType.finishCount / activityItemType.totalCount;
                            if(toupiaoPercent > 1) toupiaoPercent =1;
                        }
                        break;
                    case "QUESTIONNAIRE":
                        activityItemTypes.add(activityItemType);
                        if(activityItemType.totalCount != 0) {
                            wenjuanPercent = activityItemType.finishCount / activityItemType.totalCount;
                            if(wenjuanPercent > 1) wenjuanPercent =1;
                        }
                        break;
                    case "RESOURCE_VIEW":
                        resourceCount = activityItemType;
                        break;
                    case "RESOURCE_LEARN":
                        resource_learn = activityItemType;
                        break;
                    case "SIGN":
                        resource_sign = activityItemType;
                        break;
                }
            }
        });
    }
}
