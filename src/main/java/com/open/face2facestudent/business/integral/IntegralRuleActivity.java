/*
 * Shows the integral task screen as a list of task groups, each row holding its own nested list.
 * Every onResume shows a loading view and asks the presenter for data. The presenter answers
 * through showUI, which refills the list shared with the outer adapter and refreshes it. In that
 * adapter, row 0 is drawn as a two-column grid of system tasks whose unfinished entries offer a
 * setup button. Row 1 is drawn as a linear list of class tasks whose button opens either a
 * description page in a web view or the screen matching the task's bizType.
 */
package com.open.face2facestudent.business.integral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.sign.SignRecoderActivity;
import com.open.face2facestudent.business.studysituation.StudyListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(IntegralRulePresenter.class)
public class IntegralRuleActivity extends BaseActivity<IntegralRulePresenter> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    OnionRecycleAdapter<List<TaskBean>> onionRecycleAdapter;
    /**
     * Backing list passed to the outer adapter in initView; showUI clears and refills this same
     * instance rather than assigning a new one, then notifies the adapter.
     */
    ArrayList<List<TaskBean>> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        // Must follow setContentView so the bound view exists, and must precede initView, which
        // uses recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only on creation, so finish states are reloaded
        // after returning from a task screen. The loading view is dismissed by showUI on success
        // or by the presenter's error callback.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        initTitle("积分任务");
        allList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Outer adapter: each item is one group of tasks, and convert builds a fresh inner adapter
        // for that group on every bind.
        onionRecycleAdapter = new OnionRecycleAdapter<List<TaskBean>>(R.layout.integral_rule_item, allList) {
            @Override
            protected void convert(BaseViewHolder helper, List<TaskBean> item) {
                super.convert(helper, item);
                TextViewDrawable tvCourseName = (TextViewDrawable) helper.getView(R.id.tv_course_name);
                RecyclerView recyclerViewChild = (RecyclerView) helper.getView(R.id.recyclerView);
                // The presenter supplies two groups, system tasks then class tasks, so position 0
                // gets the "系统积分" title and a 2-column grid, and position 1 gets the "学习积分" title,
                // a single-column list and a visible gray_layout.
                switch (helper.getPosition()) {
                    case 0:
                        tvCourseName.setText("系统积分");
                        recyclerViewChild.setLayoutManager(new GridLayoutManager(IntegralRuleActivity.this, 2));
                        break;
                    case 1:
                        helper.getView(R.id.gray_layout).setVisibility(View.VISIBLE);
                        tvCourseName.setText("学习积分");
                        recyclerViewChild.setLayoutManager(new LinearLayoutManager(IntegralRuleActivity.this));
                        break;
                }
                // Rows are recycled and convert runs on each bind, so without this count check
                // every rebind would stack another divider on the same child list.
                if (recyclerViewChild.getItemDecorationCount() == 0) {
                    recyclerViewChild.addItemDecoration(new DividerItemDecoration(IntegralRuleActivity.this, LinearLayoutManager.VERTICAL));
                }
                // Position 0 uses child_item1 with a setup or done button; every other position
                // uses child_item with a task or view button and an item description.
                if (helper.getPosition() == 0) {
                    OnionRecycleAdapter<TaskBean> onionRecycleAdapter = new OnionRecycleAdapter<TaskBean>(R.layout.integral_rule_child_item1, item) {
                        @Override
                        protected void convert(BaseViewHolder helper, TaskBean itemTaskBean) {
                            super.convert(helper, itemTaskBean);
                            // Declared final so the click listener below can capture it.
                            final String bizType = itemTaskBean.bizType;
                            helper.setText(R.id.title_tv, itemTaskBean.name);
                            TextView tv_rule = (TextView) helper.getView(R.id.tv_rule);
                            // The formatted reward is shown with a leading plus, e.g. a
                            // getIntegral result of "5" is displayed as "+5".
                            String integrals = IntegralFormatUtils.getIntegral(itemTaskBean.rewards);
                            helper.setText(R.id.tv_integral_value, "+" + integrals);

                            SimpleDraweeView imgPic = (SimpleDraweeView) helper.getView(R.id.imgPic);
                            // Concatenating with "" turns a null icon into the string "null"
                            // instead of passing null to setImageURI.
                            imgPic.setImageURI("" + itemTaskBean.icon);
                            // A finish value of 0 marks the task as not done and shows an orange
                            // "去设置" button; any other value shows "已完成" in gray with the
                            // background removed.
                            if (itemTaskBean.finish == 0) {
                                tv_rule.setText("去设置");
                                tv_rule.setTextColor(getResources().getColor(R.color.main_color));
                                tv_rule.setBackgroundResource(R.drawable.shap_orange_round_bg);
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Switching on bizType + "" avoids the
                                        // NullPointerException a switch on a null String throws; a
                                        // null type becomes "null" and matches no case. Only
                                        // CHANGE_AVATOR leads anywhere: it logs a statistics event
                                        // and opens SetHeadActivity.
                                        switch (bizType + "") {
                                            case "LOGIN":

                                                break;
                                            case "CHANGE_AVATOR"://设置头像
                                                TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_creditstask_changehead");
                                                startActivity(new Intent(IntegralRuleActivity.this, SetHeadActivity.class));
                                                break;
                                            case "LAUNCH":
                                                break;
                                        }
                                    }
                                });
                            } else {
                                tv_rule.setText("已完成");
                                tv_rule.setTextColor(getResources().getColor(R.color.text_9));
                                tv_rule.setBackgroundResource(0);
                            }
                        }
                    };
                    recyclerViewChild.setAdapter(onionRecycleAdapter);
                } else {
                    // Inner adapter for the class task group, built anew on each bind of this row.
                    recyclerViewChild.setAdapter(new OnionRecycleAdapter<TaskBean>(R.layout.integral_rule_child_item, item) {
                        @Override
                        protected void convert(BaseViewHolder helper, TaskBean itemTaskBean) {
                            super.convert(helper, itemTaskBean);
                            final String bizType = itemTaskBean.bizType;
                            helper.setText(R.id.title_tv, itemTaskBean.name);
                            helper.setText(R.id.tv_rule, itemTaskBean.itemDescription);
                            TextView tv_rule = (TextView) helper.getView(R.id.tv_rule_status);
                            String integrals = IntegralFormatUtils.getIntegral(itemTaskBean.rewards);
                            helper.setText(R.id.tv_integral_value, "+" + integrals);

                            // Concatenation keeps a null bizType from throwing; "null" matches
                            // neither type and gets the "做任务" label. LEAVEMESSAGE and ROLLCALL get
                            // "查看" instead.
                            if ("LEAVEMESSAGE".equals(bizType + "") || "ROLLCALL".equals(bizType + ""))
                                tv_rule.setText("查看");
                            else tv_rule.setText("做任务");

                            // The description URL decides the click action. When EmptyUtil reports
                            // it empty, the button navigates by bizType; otherwise it opens that
                            // URL in WebViewActivity, whatever the bizType.
                            final String descriptionPageUrl = itemTaskBean.descriptionPageUrl;
                            if (EmptyUtil.isEmpty(descriptionPageUrl)) {
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The statistics event is logged before the switch, so it
                                        // is recorded even for types with no case, such as
                                        // LEAVEMESSAGE or ROLLCALL, where the tap does nothing
                                        // else.
                                        TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_creditstask_finishtask");
                                        Intent intent;
                                        switch (bizType + "") {
                                            case "TOPIC"://班级话题
                                                intent = new Intent(IntegralRuleActivity.this, SpeakListActivity.class);
                                                startActivity(intent);
                                                break;
                                            // HOMEWORK, EVALUATION, INTROSPECTION, VOTE and
                                            // QUESTIONNAIRE all open StudyListActivity and differ
                                            // only in the bizType string passed as "params1".
                                            case "HOMEWORK"://班级作业
                                                intent = new Intent(IntegralRuleActivity.this, StudyListActivity.class);
                                                intent.putExtra("params1", "HOMEWORK");
                                                startActivity(intent);
                                                break;
                                            case "EVALUATION"://互评
                                                intent = new Intent(IntegralRuleActivity.this, StudyListActivity.class);
                                                intent.putExtra("params1", "EVALUATION");
                                                startActivity(intent);
                                                break;
                                            case "INTROSPECTION"://自评
                                                intent = new Intent(IntegralRuleActivity.this, StudyListActivity.class);
                                                intent.putExtra("params1", "INTROSPECTION");
                                                startActivity(intent);
                                                break;
                                            case "VOTE"://投票
                                                intent = new Intent(IntegralRuleActivity.this, StudyListActivity.class);
                                                intent.putExtra("params1", "VOTE");
                                                startActivity(intent);
                                                break;
                                            case "QUESTIONNAIRE"://问卷调查
                                                intent = new Intent(IntegralRuleActivity.this, StudyListActivity.class);
                                                intent.putExtra("params1", "QUESTIONNAIRE");
                                                startActivity(intent);
                                                break;
                                            case "SIGN": //班级考勤
                                                intent = new Intent(IntegralRuleActivity.this, SignRecoderActivity.class);
                                                startActivity(intent);
                                                break;
                                            case "PHOTOWALL"://照片墙
                                                intent = new Intent(IntegralRuleActivity.this, PicWallDirectoryActivity.class);
                                                startActivity(intent);
                                                break;
                                            case "RESOURCE"://课程资源
                                                // Instead of starting a screen, RESOURCE posts a
                                                // JumpToResourceBus event with an empty string on
                                                // the default EventBus and then closes this
                                                // activity.
                                                JumpToResourceBus jumpToResourceBus = new JumpToResourceBus("");
                                                EventBus.getDefault().post(jumpToResourceBus);
                                                finish();
                                                break;
                                        }

                                    }
                                });
                            } else
                                tv_rule.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TongjiUtil.tongJiOnEvent(IntegralRuleActivity.this, "id_creditstask_look");
                                        // The description URL travels as "params1", together with
                                        // the notShowShareBtn and params6 flags.
                                        Intent intent = new Intent(IntegralRuleActivity.this, WebViewActivity.class);
                                        intent.putExtra("params1", descriptionPageUrl);
                                        intent.putExtra("notShowShareBtn", true);
                                        intent.putExtra("params6", false);
                                        startActivity(intent);
                                    }
                                });
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);
    }

    /**
     * 显示数据
     *
     * @param list
     */
    public void showUI(List<List<TaskBean>> list) {
        // Invoked from the presenter's success callback; it ends the loading view started in
        // onResume.
        DialogManager.getInstance().dismissNetLoadingView();
        allList.clear();
        allList.addAll(list);
        // This rebinds every outer row, so each row's convert runs again and replaces its inner
        // adapter with one built from the new group.
        onionRecycleAdapter.notifyDataSetChanged();
    }


}
