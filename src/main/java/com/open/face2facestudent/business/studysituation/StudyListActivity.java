/*
 * Lists the student's activities of one type, named by the "params1" extra, and opens the matching
 * detail screen when a row is tapped. initView sets the title from Config's activity map, builds a
 * RecyclerView adapter over an initially empty list, attaches the click router and asks
 * StudyListPresenter for the activities of that type. The presenter answers through onSucceed,
 * which replaces the adapter data. Row labels come from the presenter's getTaskStatus. Click
 * routing depends on each item's type and, for reflections and evaluations, on its status.
 */
package com.open.face2facestudent.business.studysituation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(StudyListPresenter.class)
public class StudyListActivity extends BaseActivity<StudyListPresenter> {

    RecyclerView        mStudyRecyclerview;
    LinearLayout no_data_view;
    /**
     * Starts empty and serves only as the adapter's initial backing list; onSucceed swaps in the
     * fetched list through setNewData.
     */
    List<ActivityBean> list = new ArrayList<>();
    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_list);
        initView();
    }

    private void initView() {
        // The same key, such as "HOMEWORK" from MyStudySituationActivity, is the lookup key for
        // the title and the argument to getActivityList.
        String title = getIntent().getStringExtra("params1");
        initTitleText((String) Config.getActivityMap().get(title));
        no_data_view = findViewById(R.id.no_data_view);
        mStudyRecyclerview = findViewById(R.id.rv_study);
        mStudyRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.courses_task_child_item,list) {
            @Override
            protected void convert(BaseViewHolder holder, ActivityBean item) {
                super.convert(holder, item);
                TextView orderTv = (TextView) holder.getView(R.id.courses_task_child_order_tv);
                TextView titleTv = (TextView) holder.getView(R.id.courses_task_child_title_tv);
                TextView coursesTv = (TextView) holder.getView(R.id.courses_task_child_courses_tv);
                TextView statusTv = (TextView) holder.getView(R.id.courses_task_child_status_tv);
                View base_line = holder.getView(R.id.base_line);
                int layoutPos = holder.getLayoutPosition();
                int totalCount = getData().size();
                // Rows are recycled, so both branches set the divider's visibility. With 5 rows
                // the last has layout position 4, and 4+1 equals 5, so only its divider is hidden.
                if(layoutPos+1==totalCount){//最后一个 隐藏分割线
                    base_line.setVisibility(View.INVISIBLE);
                }else {
                    base_line.setVisibility(View.VISIBLE);
                }
                // Numbering is one-based: the row at position 0 shows "1.".
                orderTv.setText(holder.getPosition()+1 + ".");
                if(!TextUtils.isEmpty(item.getTitle())){
                    titleTv.setText(item.getTitle().toString().trim());
                }else{
                    titleTv.setText("");
                }
                String courseName = item.getCourseName();
                String type =  item.getType();
                // The course label is always shown; an empty course name leaves only the prefix.
                coursesTv.setText(!TextUtils.isEmpty(courseName)?"所属课程:"+ courseName:"所属课程:");
                // Resource items show their name instead of their title, overwriting the title set
                // above.
                if("RESOURCE".equals(type)){//资源类型
                    titleTv.setText(item.getName().toString().trim());
                }
                String status = item.getStudentActivityStatus();//资源状态
                // The presenter maps type and status to a label. An empty label clears the status
                // text.
                String statusStr =  getPresenter().getTaskStatus(type,status);
                if(!TextUtils.isEmpty(statusStr)){
                    statusTv.setText(statusStr);
                }else{
                    statusTv.setText("");
                }
                // The status is styled by its displayed text. The four action prompts (do
                // homework, take part, vote, evaluate) get the main colour on an orange rounded
                // background. Any other label gets grey text with the background removed, so a
                // recycled row does not keep the highlight.
                String textStr = statusTv.getText().toString().trim();
                if("做作业".equals(textStr)|| "去参与".equals(textStr) || "去投票".equals(textStr) || "去评价".equals(textStr)){
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                    statusTv.setBackgroundResource(R.drawable.shap_orange_round_bg);
                }else{
                    statusTv.setTextColor(getResources().getColor(R.color.text_9));
                    statusTv.setBackgroundResource(0);

                }
            }
        };

        mStudyRecyclerview.setAdapter(coursesBeanOnionRecycleAdapter);
        coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types that open a screen with their own extras start it and return early. Only
                // "QA" falls through to the shared start at the end, where the whole bean is
                // attached as "params1".
                Intent intent = null;
                ActivityBean acts = (ActivityBean) coursesBeanOnionRecycleAdapter.getData().get(position);
                String type =  acts.getType();
                if("QA".equals(type)){//问答
                    intent = new Intent(StudyListActivity.this, QuestionListActivity.class);
                }else if("HOMEWORK".equals(type)){//作业
                    intent = new Intent(StudyListActivity.this, WorkActivity.class);
                    intent.putExtra("params1",acts);
                    // Homework is opened for a result with request code 0, passing the whole bean
                    // rather than its id.
                    startActivityForResult(intent, 0);
                    return;
                }else if("VOTE".equals(type)){//投票
                    intent = new Intent(StudyListActivity.this, VoteDetailActivity.class);
                    // Vote and questionnaire screens get the identification as a string plus the
                    // type key in "params2". Reflection and evaluation below reuse
                    // QADetailActivity the same way.
                    String activityId = acts.getIdentification()+"";
                    intent.putExtra("params1",activityId);
                    intent.putExtra("params2","VOTE");
                    startActivity(intent);
                    return;
                }else if("QUESTIONNAIRE".equals(type)){//调查问卷
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);
                    String activityId = acts.getIdentification()+"";
                    intent.putExtra("params1",activityId);
                    intent.putExtra("params2","QUESTIONNAIRE");
                    startActivity(intent);
                    return;
                }else if("INTROSPECTION".equals(type)){//教学反思
                    // A reflection or evaluation whose status is "NOTSTARTE" gets a toast instead
                    // of opening the detail screen.
                    if(acts.getStudentActivityStatus().equals("NOTSTARTE")){
                        ToastUtils.showShort("活动未开始!");
                        return;
                    }
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);//详情界面
                    String activityId = acts.getIdentification()+"";
                    intent.putExtra("params1",activityId);
                    intent.putExtra("params2","INTROSPECTION");
                    startActivity(intent);
                    return;
                }else if("EVALUATION".equals(type)){//教学评价
                    if(acts.getStudentActivityStatus().equals("NOTSTARTE")){
                        ToastUtils.showShort("活动未开始!");
                        return;
                    }
                    intent = new Intent(StudyListActivity.this, QADetailActivity.class);//详情界面
                    String activityId = acts.getIdentification()+"";
                    intent.putExtra("params1",activityId);
                    intent.putExtra("params2","EVALUATION");
                    startActivity(intent);
                    return;
                }
                // 其他类型没有对应的界面
                if(intent == null){
                    return;
                }
                intent.putExtra("params1",acts);
                startActivity(intent);
            }
        });
        // The loading dialog is shown before the list request is sent.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getActivityList(title);
    }

    /**
     * The fetched list replaces the adapter's data, and the placeholder view is made visible when
     * EmptyUtil reports the list empty.
     */
    public void onSucceed(List<ActivityBean> acts){
        coursesBeanOnionRecycleAdapter.setNewData(acts);
        if(EmptyUtil.isEmpty(acts)){
            no_data_view.setVisibility(View.VISIBLE);
        }
    }
}
