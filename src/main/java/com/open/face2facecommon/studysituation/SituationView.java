/*
 * Custom LinearLayout that inflates the situation layout and fills three sections of learning
 * progress: an activity grid, a resource section and a sign section. A caller such as
 * SituationType.dataFiltrate supplies ready-made items and percentage strings through
 * setActivityType, setResourceType, and setOtherType or goneOhterLayout. Each setter looks up its
 * views by id in the inflated layout and formats finish/total counts. Whether the user is a
 * student is read once in the constructor. Only for students do arrows show and taps reach the
 * SituationClickListener.
 */
package com.open.face2facecommon.studysituation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.RoundCornerProgressBar;
import com.renlarel.common.view.ScrollGridLayoutManager;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************************************************************************************************************
 * 我的学习情况相关-------------------------------------------------------------------------------------------------------------------------------------------------
 **********************************************************************************************************************************************************************************************/

public class SituationView extends  LinearLayout {
    OnionRecycleAdapter mAdapter;
    /**
     * Read from the app settings at construction; it stays false when the settings are null, which
     * hides arrows and ignores taps.
     */
    private boolean isStudent;
    private Context mContext;
    private SituationClickListener situationClickListener;

    /**
     * Replaced by the list passed to setActivityType; item clicks index into it by adapter
     * position.
     */
    List<ActivityItemType> activityBeanList = new ArrayList<>();

    /**
     * These are the navigation targets for taps. The view calls them only for students and only
     * when a listener has been set, so with a null listener taps do nothing.
     */
    public interface SituationClickListener{
        void toVote();

        void toResource() ;

        void toSign() ;

        void toEvaluation();

        void toQuestionnaire();

        void toReflection();

        void toHomeWork();
    }

    public void setSituationClickListener(SituationClickListener situationClickListener) {
        this.situationClickListener = situationClickListener;
    }

    public SituationView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        // Inflates into this view itself, so every findViewById below searches the situationlayout
        // children.
        LayoutInflater.from(context).inflate(R.layout.situationlayout, this);
        BaseApplication.AppSettingOption mSettingOption=BaseApplication.getInstance().getAppSettingOption();
        if(mSettingOption!=null)
            isStudent=mSettingOption.isStudentApp();
    }
    //学习活动
    public void setActivityType(List<ActivityItemType> activityBeanList,String percentStr) {
        // Each call builds a new adapter over the given list and replaces the previous one.
        this.activityBeanList=activityBeanList;
        TextView percent_activity_tv=(TextView)findViewById(R.id.percent_activity_tv);
        RoundCornerProgressBar percent_activity_progress_bar=(RoundCornerProgressBar)findViewById(R.id.percent_activity_progress_bar);
        RecyclerView percent_activity_rv=(RecyclerView)findViewById(R.id.percent_activity_rv);

        percent_activity_progress_bar.setMax(100);
        // percentStr must parse as a float; it is the 0 to 100 value drawn against a max of 100,
        // so "87.5" fills 87.5 of 100.
        percent_activity_progress_bar.setProgress(Float.parseFloat(percentStr));
        percent_activity_tv.setText(percentStr+"%");

        percent_activity_rv.setVisibility(VISIBLE);
        //填充数据
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(mContext, 2);
        // The grid has two columns, with scrolling turned off on its own layout manager.
        gridLayoutManager.setScrollEnabled(false);
        percent_activity_rv.setLayoutManager(gridLayoutManager);
        mAdapter = new OnionRecycleAdapter<ActivityItemType>(R.layout.situation_activity_item, activityBeanList) {

            @Override
            protected void convert(BaseViewHolder helper, ActivityItemType item) {
                helper.setText(R.id.item_name, item.itemName);
                // Counts are cast to int before being joined, so any fractional part is dropped
                // from the finish/total text.
                helper.setText(R.id.item_count, (int)(item.finishCount)+"/"+(int)(item.totalCount));
                // The per-item arrow shows only for students, matching the tap rule below.
                helper.getView(R.id.right_arrow).setVisibility(isStudent?VISIBLE:GONE);
            }
        };
        percent_activity_rv.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(
                new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps from non-students are ignored before the listener is even checked.
                        if(!isStudent)return;
                        if(situationClickListener!=null) {
                            ActivityItemType activityItemType = activityBeanList.get(position);
                            // Only the five activity kinds lead somewhere; any other type does
                            // nothing when tapped.
                            switch (activityItemType.itemType) {
                                case "HOMEWORK":
                                    situationClickListener.toHomeWork();
                                    break;
                                case "EVALUATION":
                                    situationClickListener.toEvaluation();
                                    break;
                                case "INTROSPECTION":
                                    situationClickListener.toReflection();
                                    break;
                                case "VOTE":
                                    situationClickListener.toVote();
                                    break;
                                case "QUESTIONNAIRE":
                                    situationClickListener.toQuestionnaire();
                                    break;
                            }
                        }
                    }
                }
        );
    }

    //资源学习
    public void setResourceType(ActivityItemType resourceCount, ActivityItemType resource_learn){
        LinearLayout resource_lineraLayout = findViewById(R.id.resource_lineraLayout);
        // With neither item, the whole resource section is hidden and no click listener is set.
        if(resourceCount==null && resource_learn==null) {
            resource_lineraLayout.setVisibility(GONE);
            return;
        }else{
            resource_lineraLayout.setVisibility(VISIBLE);
        }
        LinearLayout resouce_layout = findViewById(R.id.resouce_layout);
        LinearLayout study_time_layout = findViewById(R.id.study_time_layout);
        TextView percent_resource_tv = findViewById(R.id.percent_resource_tv);
        RoundCornerProgressBar percent_resource_progress_bar = findViewById(R.id.percent_resource_progress_bar);
        ImageView right_arrow = findViewById(R.id.right_arrow);
        double resourceCountTemp = 0;
        double resourceLearnTime = 0;
        // The arrow is made INVISIBLE rather than GONE for non-students, so it keeps its space in
        // the row.
        right_arrow.setVisibility(isStudent?VISIBLE:INVISIBLE);
        if(resourceCount!=null) {
            resouce_layout.setVisibility(VISIBLE);
            TextView resource_count_tv = findViewById(R.id.resource_count_tv);
            resource_count_tv.setText((int)(resourceCount.finishCount)+"/"+(int)(resourceCount.totalCount));
            if (resourceCount.totalCount != 0) {
                // A zero total leaves the view ratio at 0; a ratio above 1 is capped just after.
                resourceCountTemp = resourceCount.finishCount / resourceCount.totalCount;
            }
            if(resourceCountTemp>1) resourceCountTemp=1;
        }else {
            resouce_layout.setVisibility(GONE);
        }
        if(resource_learn!=null) {
            study_time_layout.setVisibility(VISIBLE);
            TextView resource_time_tv = findViewById(R.id.resource_time_tv);
            // Both counts are formatted as durations by DateUtil.msToHMS, so learn-time values are
            // taken as milliseconds.
            resource_time_tv.setText(DateUtil.msToHMS((long)resource_learn.finishCount) + "/" +DateUtil.msToHMS((long)resource_learn.totalCount));
            if (resource_learn.totalCount != 0) {
                resourceLearnTime = resource_learn.finishCount / resource_learn.totalCount;
            }
            if(resourceLearnTime>1) resourceLearnTime=1;
        }else {
            study_time_layout.setVisibility(GONE);
        }
        // Averages the two ratios when both items exist, and otherwise uses the one present, since
        // the missing one stays 0. For example, views 5/10 and time 60/60 give (0.5 + 1) / 2 =
        // 0.75, shown as 75 percent.
        double percent_Resource = 0d;
        if(resourceCount!=null && resource_learn!=null)
            percent_Resource = (resourceCountTemp+resourceLearnTime)/2;
        else
            percent_Resource = resourceCountTemp+resourceLearnTime;
        if(percent_Resource>1)  percent_Resource=1;
        String percentStr = StrUtils.decimal2returnString(percent_Resource*100);

        percent_resource_tv.setText(percentStr+"%");
        percent_resource_progress_bar.setMax(100);
        percent_resource_progress_bar.setProgress(Float.parseFloat(percentStr));
        // The whole section is tappable, but it forwards to toResource only for students when a
        // listener is set.
        resource_lineraLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isStudent)return;
                if(situationClickListener!=null)  situationClickListener.toResource();
            }
        });
    }
    //未规划层
    public void goneOhterLayout(){
        // Used when no SIGN item came in; setOtherType makes the section visible again.
        LinearLayout other_lineraLayout=(LinearLayout)findViewById(R.id.other_lineraLayout);
        other_lineraLayout.setVisibility(GONE);
    }
    //签到层
    public void setOtherType(final ActivityItemType activityItemType, String percentSignStr) {
        // A null item returns early and leaves the section's visibility as it was.
        if(activityItemType==null){
            return;
        }
        RelativeLayout other_click_layout=(RelativeLayout) findViewById(R.id.other_click_layout);
        other_click_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {  if(!isStudent)return;
                if(situationClickListener!=null)   situationClickListener.toSign();

            }
        });

        LinearLayout other_lineraLayout=(LinearLayout)findViewById(R.id.other_lineraLayout);
        // The section is shown explicitly, so one hidden by an earlier goneOhterLayout call comes
        // back.
        other_lineraLayout.setVisibility(VISIBLE);
        TextView percent_other_tv=(TextView)findViewById(R.id.percent_other_tv);
        TextView other_name=(TextView)findViewById(R.id.other_name);
        TextView other_count=(TextView)findViewById(R.id.other_count);
        ImageView icon_mystudy_more=(ImageView) findViewById(R.id.icon_mystudy_more);
        RoundCornerProgressBar percent_other_progress_bar=(RoundCornerProgressBar)findViewById(R.id.percent_other_progress_bar);
        // The more icon follows the same student-only rule as the other arrows.
        icon_mystudy_more.setVisibility(isStudent?VISIBLE:GONE);
        percent_other_tv.setText(percentSignStr+"%");
        percent_other_progress_bar.setMax(100);
        // percentSignStr must parse as a float, and it is drawn against a max of 100 like the
        // other bars.
        percent_other_progress_bar.setProgress(Float.parseFloat(percentSignStr));
        other_name.setText(activityItemType.itemName);
        other_count.setText((int)(activityItemType.finishCount)+"/"+(int)(activityItemType.totalCount));
    }
}
