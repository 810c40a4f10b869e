/*
 * Presents the student's learning statistics: a round progress bar for the task completion rate
 * and a per-type breakdown in SituationView, each entry leading to a list or screen. The data is
 * requested through MyStudySituationPresenter when the screen opens and on every pull-to-refresh.
 * The presenter dismisses the loading dialog and hands the result to setData, which fills the
 * views and then wires the click listener. The title bar is built from the layout's own views: the
 * right text opens the ranking list and the toggle image closes the screen.
 */
package com.open.face2facestudent.business.studysituation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlarel.common.view.XueQingRoundProcess;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.studysituation.SituationType;
import com.open.face2facecommon.studysituation.SituationView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.sign.SignRecoderActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@RequiresPresenter(MyStudySituationPresenter.class)
public class MyStudySituationActivity extends BaseActivity<MyStudySituationPresenter>
        implements View.OnClickListener {

    private XueQingRoundProcess mMyRoundProcess;

    private TextView  mRightTv;
    private ImageView mToggleIv;
    private TextView  mTitleTv;
    private PtrClassicFrameLayout mPtrLayout;
    private SituationView  mMySituationView;

    private ScrollView mRootScrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study_situation);
        initView();
    }

    private void initView() {
        mRightTv = findViewById(R.id.right_tv);
        mRightTv.setOnClickListener(this);
        mToggleIv = findViewById(R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.title_tv);
        mPtrLayout = findViewById(R.id.ptr_layout);
        mMyRoundProcess = findViewById(R.id.my_round_process);
        mTitleTv.setText("我的学情");
        mRightTv.setText("排行榜");
        mRightTv.setVisibility(View.VISIBLE);
        mMyRoundProcess.setDescText("任务完成率");
        mMySituationView = findViewById(R.id.MySituationView);
        // Pull-to-refresh sends the same request as the first load. refreshComplete is called
        // right after the request starts, so the header closes without waiting for the response,
        // and setData updates the views when the presenter delivers.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String o) {
                getPresenter().userLearnStatisticsByUserId(TApplication.getInstance().getUid());
                mPtrFrame.refreshComplete();
            }
        });
        mRootScrollview = findViewById(R.id.root_scrollview);
        // The scroll to the top is posted with a 100 ms delay so it runs after onCreate has
        // returned and the content has been laid out.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //滚动到ScrollView的顶部
                mRootScrollview.scrollTo(0,0);
            }
        }, 100);
        // The loading dialog shown here is dismissed by the presenter's success or error callback.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().userLearnStatisticsByUserId(TApplication.getInstance().getUid());
    }

    /**
     * A null result leaves the previous display untouched. finishRate is a fraction, so 0.85
     * becomes 85.0 before it is converted to float for the progress animation. The click listener
     * is installed only after data arrives, and again on each refresh.
     */
    public void setData(StudentStudySituation studentStudySituation) {
        if(studentStudySituation==null){
            return;
        }
        double Rate = studentStudySituation.finishRate*100;
        mMyRoundProcess.runAnimate(StrUtils.decimal2returnFloat(Rate));
        List<ActivityItemType>  items = studentStudySituation.items;
        new SituationType().dataFiltrate(items,mMySituationView);
        toSomeWhereBySituationTyoe();
    }

    private void toSomeWhereBySituationTyoe() {
        // One Intent is shared by the five task-type callbacks. Each overwrites "params1" with its
        // type key before starting StudyListActivity, which uses that key for both its title and
        // its request.
        final Intent intent = new Intent(MyStudySituationActivity.this,StudyListActivity.class);//资源列表界面携带参数 不同类型的任务
        mMySituationView.setSituationClickListener(new SituationView.SituationClickListener() {
            @Override
            public void toHomeWork() {
                intent.putExtra("params1", "HOMEWORK");
                MyStudySituationActivity.this.startActivity(intent);
            }

            @Override
            public void toEvaluation() {
                intent.putExtra("params1", "EVALUATION");
                MyStudySituationActivity.this.startActivity(intent);
            }

            @Override
            public void toReflection() {
                intent.putExtra("params1", "INTROSPECTION");
                MyStudySituationActivity.this.startActivity(intent);
            }

            @Override
            public void toVote() {
                intent.putExtra("params1", "VOTE");
                MyStudySituationActivity.this.startActivity(intent);
            }

            @Override
            public void toQuestionnaire() {
                intent.putExtra("params1", "QUESTIONNAIRE");
                MyStudySituationActivity.this.startActivity(intent);
            }

            // Resources are not listed here: a JumpToResourceBus event is posted for another
            // screen to handle, and this one closes.
            @Override
            public void toResource() {//跳转到资源列表界面
                EventBus.getDefault().post(new JumpToResourceBus(""));
                finish();
            }

            @Override
            public void toSign() {//签到
                Intent intent = new Intent(mContext, SignRecoderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_tv://点击跳转排行榜
                startActivity(new Intent(MyStudySituationActivity.this,StudySitustionListActivity.class));
                break;
            case R.id.toggle_iv:
                finish();
                break;  
            default:
                break;
        }
    }

    /**
     * Cancels the completion-rate animation so it does not keep running after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mMyRoundProcess != null){
            mMyRoundProcess.cancelAnimate();
        }
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
}
