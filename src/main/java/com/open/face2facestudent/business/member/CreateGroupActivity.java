/*
 * Screen for creating a discussion group: the user types a title and a description, picks a
 * course, an open-until date and a member scope, may pick students on another screen, and submits
 * through the presenter. initView reads the course list from the intent, fills the course picker's
 * names and starts a network-speed monitor whose messages update the upload hint. onClickView
 * checks the input in order and passes the course at currentPosition to createGroup; uploadSucess
 * ends the screen with result 789. onDestroy clears the shared student selection and stops the
 * monitor.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.wheelview.DayPickerPopWin;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TrafficBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(CreateCroupPresenter.class)
public class CreateGroupActivity extends ImgPickWithTxtActivity<CreateCroupPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;

    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;
    @BindView(R.id.edit_speak_content)
    EditText mAskEdt;
    @BindView(R.id.send_work_course_layout)
    RelativeLayout mCourseRl;
    @BindView(R.id.send_work_course_tv)
    TextView mCourseTv;
    @BindView(R.id.send_work_end_layout)
    RelativeLayout mEndDataRl;
    @BindView(R.id.send_work_end)
    TextView mEndDateTv;
    @BindView(R.id.send_work_member_layout)
    RelativeLayout mMemberRl;
    @BindView(R.id.send_work_member_tv)
    TextView mMemberTv;
    @BindView(R.id.send_work_selected_layout)
    RelativeLayout mSelectedRl;
    @BindView(R.id.send_work_selected_member_tv)
    TextView mSelectedMemberTv;
    @BindView(R.id.send_work_end_tv)
    TextView send_work_end_tv;
    /**
     * Type codes for showSelectPicker: they choose which list it shows and which setter its
     * callback calls.
     */
    private final int COURSE_PICKER = 1;
    private final int MEMBER_PICKER = 2;
    /**
     * Created in initView and stopped in onDestroy.
     */
    TrafficBean trafficBean;
    /**
     * Latest speed text, appended to the loading hint; stays empty until the first speed message
     * arrives.
     */
    String currentDesc = "";
    /**
     * Null until the student-selection screen returns result code 6.
     */
    private List<ClazzMember> mSelectStudents;

    /**
     * Courses from the intent; pickerStageData holds their names in the same order, so one index
     * points into both lists.
     */
    ArrayList<CoursesBean> coursesBeans;
    List<String> pickerStageData = new ArrayList<>();
    String mStrStage = "";
    /**
     * Index of the chosen course in coursesBeans and pickerStageData; starts at 0, the first
     * course.
     */
    int currentPosition = 0;

    /**
     * -1 until a member scope is picked, then 1 for the second scope option and 0 for any other
     * choice.
     */
    int specifyStudent = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_create_group;
    }

    private void initView() {
        trafficBean = new TrafficBean(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 1 carry a speed; e.g. obj 12 gives currentDesc
                // "12kb/s", which is pushed into the progress dialog's hint.
                if (msg.what == 1) {
                    currentDesc = msg.obj + "kb/s";
                    DialogManager.getInstance().updateProgressHint("上传中..." + currentDesc);
                }
                super.handleMessage(msg);
            }
        }, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(mContext)));

        trafficBean.startCalculateNetSpeed();

        // Unchecked cast: the "params1" extra is expected to be an ArrayList of CoursesBean.
        coursesBeans = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params1");

        // Returning here skips the title-bar setup and leaves the course picker empty; a later
        // submit then stops at the course check.
        if (coursesBeans == null) {
            showToast("课程数据异常，请稍后重试");
            return;
        }

        // With courses [A, B], pickerStageData becomes [A, B] and A is shown as the default
        // choice, matching currentPosition 0; an empty list leaves the course text unset.
        if (!coursesBeans.isEmpty()) {
            for (int i = 0; i < coursesBeans.size(); i++) {
                pickerStageData.add(coursesBeans.get(i).getName());
            }
            mStrStage = pickerStageData.get(currentPosition);
            mCourseTv.setText(mStrStage);
        }

        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("创建讨论组");
        mTitleRight.setText("创建");
        mTitleRight.setVisibility(View.VISIBLE);

    }

    private void showCourse(String course) {
        mCourseTv.setText(course);
    }

    /**
     * The text is matched exactly, so it must equal the picker entry; picking the first member
     * option sets specifyStudent to 0.
     */
    private void setMembers(String member) {
        mMemberTv.setText(member);
        if (member.equals("指定人参与")) {
            specifyStudent = 1;
        } else {
            specifyStudent = 0;
        }
    }


    private void showSelectPicker(final int type) {
        // This local list shadows the field, so this picker never changes the course names that
        // currentPosition indexes.
        ArrayList<String> pickerStageData = new ArrayList<>();
        if (type == COURSE_PICKER) {
            pickerStageData.clear();
            for (int i = 0; i < 5; i++) {
                String course = "";
                if (i == 0) {
                    course = "公共管理";
                } else if (i == 1) {
                    course = "语文";
                } else if (i == 2) {
                    course = "数学";
                } else if (i == 3) {
                    course = "公共管理";
                } else if (i == 4) {
                    course = "公共管理";
                } else {
                    course = "公共管理";
                }
                pickerStageData.add(course);
            }
        } else if (type == MEMBER_PICKER) {
            // Two entries; choosing the second sends setMembers down its specifyStudent = 1
            // branch.
            pickerStageData.clear();
            pickerStageData.add("全体成员");
            pickerStageData.add("指定人参与");
        }
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                if (type == COURSE_PICKER) {
                    showCourse(strData);
                } else if (type == MEMBER_PICKER) {
                    setMembers(strData);
                }

            }
        })
                .dataList(pickerStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    @OnClick({R.id.right_tv, R.id.send_work_course_layout, R.id.send_work_end_layout, R.id.send_work_member_layout,
            R.id.send_work_selected_layout, R.id.toggle_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // Each check throws InputNullException with its own message at the first failure:
                // description, description at most 500 characters, title, title at most 30
                // characters, end time, then courses; the loading dialog opens only after every
                // check passes.
                try {
                    final String txt = StrUtils.checkEditString(edit_speak_content, "请输入补充描述");
                    StrUtils.checkString(txt.length() <= 500, "补充描述不能超过500字");
                    final String title = StrUtils.checkEditString(mTitleEdt, "请输入标题");
                    StrUtils.checkString(title.length() <= 30, "标题不能超过30字");
                    final String send_work_end_tvStr = StrUtils.checkEditString(send_work_end_tv, "请设置开发时间");
                    StrUtils.checkString(coursesBeans != null && !coursesBeans.isEmpty(), "课程数据异常，请稍后重试");
                    DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
                    // The course id comes from currentPosition, and the last argument is true only
                    // when at least one image has been picked.
                    getPresenter().createGroup(mSelectStudents, txt, title,"DISCUSS", coursesBeans.get(currentPosition).getIdentification(), send_work_end_tvStr, specifyStudent, !(imagePicker.getSelectedImages().isEmpty()));

                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.send_work_course_layout:
                showStageDialog();
                break;
            case R.id.send_work_end_layout:
                // The date callback shows its text argument when it is non-empty and otherwise
                // shows dateDesc.
                DayPickerPopWin dayPickerPopWin = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {

                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String text) {
                        if (!TextUtils.isEmpty(text)) {
                            send_work_end_tv.setText(text);
                        } else {
                            send_work_end_tv.setText(dateDesc);
                        }
                    }
                }).textCentre("永久开放")
                        .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                        .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5)))
                        .build();
                dayPickerPopWin.showPopWin(this);
                break;
            case R.id.send_work_member_layout:
                showSelectPicker(MEMBER_PICKER);
                break;
            case R.id.send_work_selected_layout:
                // Request code 0; the chosen students come back through the SelectStudentUtil
                // singleton, not through the result intent, and are read in onActivityResult.
                Intent studentAct = new Intent(mContext, SelectStudentActivity.class);
                startActivityForResult(studentAct, 0);
                break;
            default:
                break;
        }
    }

    public void uploadSucess() {
        showToast("创建成功");
        // Result code 789 is set before finish so the launching screen receives it.
        setResult(789);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6 is handled, whatever the request code.
        if (resultCode == 6) {
            mSelectStudents = SelectStudentUtil.getInstance().getSelectMember();
            // A null or empty selection resets the row to its placeholder text.
            if ((mSelectStudents != null && mSelectStudents.size() == 0) || mSelectStudents == null) {
                mSelectedMemberTv.setText("请选择");
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < mSelectStudents.size(); i++) {
                    final String name = mSelectStudents.get(i).nikeName;
                    sb.append(name);
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    // Each name is followed by a comma, so the last one is cut: names A and B
                    // build "A,B," and show "A,B".
                    String names = sb.substring(0, sb.length() - 1);
                    mSelectedMemberTv.setText(names);
                }
            }
        }
    }

    private void showStageDialog() {
        // The soft keyboard is hidden before the course picker opens.
        ScreenUtils.closeKeybord(this);
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                mStrStage = strData;
                // indexOf returns the first match, so with names [X, Y, X] picking the third entry
                // gives 0 and submits the first course's id.
                currentPosition = pickerStageData.indexOf(strData);
                mCourseTv.setText(strData);
            }
        })
                .dataList(pickerStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selection lives in a singleton, so it is cleared here to keep it from carrying over
        // to the next screen that uses it.
        SelectStudentUtil.getInstance().clearSelectMember();
        if (trafficBean != null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }

}
