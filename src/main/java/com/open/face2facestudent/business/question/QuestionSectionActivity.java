/*
 * Form screen for creating a question-and-answer activity. The user picks a course from a list
 * passed in the intent, enters a title, an optional description and images, and submits from the
 * menu. initView copies the course names into the picker in list order, so currentPosition indexes
 * both lists, and installs the menu action. That action validates lengths and the course list,
 * shows the loading dialog and hands the values to QuestionSectionPresenter, which finishes the
 * screen on success.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(QuestionSectionPresenter.class)
public class QuestionSectionActivity extends ImgPickWithTxtActivity<QuestionSectionPresenter> {



    /**
     * Same order as coursesBeans, so an index found here is valid in coursesBeans too.
     */
    List<String> pickerStageData = new ArrayList<>();// 可选课程名称
    String mStrStage = "";


    //课程
    TextView send_work_course_tv;
    //标题
    TextView send_work_title_edt;

    ArrayList<CoursesBean> coursesBeans;

    /**
     * Index of the chosen course; it starts at the first course and changes only through the
     * picker.
     */
    int currentPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("问答活动");
        initView();
    }

    private void initView() {
        // When the "params1" extra is absent, a toast shows and the method returns before the
        // views are looked up and before menuClick is set here.
        coursesBeans = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params1");
        if (coursesBeans == null){
            showToast("课程数据异常，请稍后重试");
            return;
        }
        send_work_title_edt = (TextView) findViewById(R.id.send_work_title_edt);
        send_work_course_tv = (TextView) findViewById(R.id.send_work_course_tv);
        // With an empty list nothing is preselected and the course label keeps its layout text;
        // submitting then fails the course check below.
        if(!coursesBeans.isEmpty()){
            for (int i = 0 ; i<coursesBeans.size() ; i++){
                pickerStageData.add(coursesBeans.get(i).getName());
            }
            mStrStage = pickerStageData.get(currentPosition);
            send_work_course_tv.setText(mStrStage);
        }

        send_work_course_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStageDialog();
            }
        });


        menuClick = new Action1<MenuItem>() {
            @Override
            public void call(MenuItem menuItem) {
                try {
                    String content = edit_speak_content.getText().toString();
                    // Failed checks surface as InputNullException, whose message the catch shows
                    // as a toast. They run in order: description length, title present, title
                    // length, course. For example, a 501-character description reports the first
                    // message even if the title is empty.
                    StrUtils.checkString(content.length() <= 500, "活动说明不能超过500字");
                    String title = StrUtils.checkEditString(send_work_title_edt, "请输入活动标题");
                    StrUtils.checkString(title.length() <= 30, "活动标题不能超过30字");
                    StrUtils.checkString(!coursesBeans.isEmpty(), "请选择课程");
                    // The loading dialog is shown only after every check passes, so a rejected
                    // form never shows it.
                    DialogManager.getInstance().showNetLoadingView(QuestionSectionActivity.this);
                    // Type is fixed to "QA". The selected course's id is sent as courseId,
                    // and havePic is true when any image is picked.
                    getPresenter().createActivity(content, title, "QA",coursesBeans.get(currentPosition).getIdentification(), !imagePicker.getSelectedImages().isEmpty());

                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        };
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_questionsection;
    }

    private void showStageDialog() {
        // The keyboard is closed first so the picker is not covered by it.
        ScreenUtils.closeKeybord(this);
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(QuestionSectionActivity.this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                mStrStage = strData;
                // indexOf returns the first match, so if two courses share a name, picking either
                // one selects the earlier course.
                currentPosition = pickerStageData.indexOf(strData);
                send_work_course_tv.setText(strData);
            }
        }).dataList(pickerStageData).build();
        pickerPopWin.showPopWin(QuestionSectionActivity.this);
    }
}
