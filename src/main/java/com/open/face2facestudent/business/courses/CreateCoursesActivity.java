/*
 * Screen for adding a course or editing an existing one, chosen by the "COURSES_TYPE" extra. The
 * user enters a title and picks a lecturer through SelectExpertActivity. create validates the
 * inputs and hands them to CreateCoursesPresenter, which calls success with the saved course.
 * success then returns a result code to the caller and closes the screen.
 */
package com.open.face2facestudent.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.member.SelectExpertActivity;

@RequiresPresenter(CreateCoursesPresenter.class)
public class CreateCoursesActivity extends BaseActivity<CreateCoursesPresenter> {

    /**
     * These also serve as the incoming COURSES_TYPE values: RESULT_RESET opens edit mode, and any
     * other value opens create mode.
     */
    public static final int RESULT_CREATE = 200;//创建课程成功
    public static final int RESULT_RESET = 201;
    /**
     * Request code for the lecturer picker. onActivityResult matches it as the literal 100.
     */
    private static final int REQUEST_CODE = 100;
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.create_courses_title_edt)
    EditText mCoursesTitle;
    @BindView(R.id.create_courses_tv)
    TextView mlecturer;
    @BindView(R.id.create_courses_lecturer_layout)
    RelativeLayout mLecturerRl;
    private int type;
    /**
     * The lecturer chosen in the picker. It stays null until the picker returns an expert.
     */
    private ClazzMember mExpert;
    private CoursesBean mCourses;
    /**
     * Values loaded in edit mode. create compares against them to skip a save when nothing
     * changed.
     */
    private String mAlreadyTitle;
    private String mAlreadyLecturer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra gives 0, which selects create mode.
        type = getIntent().getIntExtra("COURSES_TYPE", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_courses);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        if (type == RESULT_RESET) {
            mTitle.setText("课程详情");
            mTitleRight.setText("修改");
            // Edit mode requires the "COURSESBEAN" extra with a main teacher, since both are
            // dereferenced without checks.
            mCourses = (CoursesBean) getIntent().getSerializableExtra("COURSESBEAN");
            mAlreadyTitle = mCourses.getName();
            mAlreadyLecturer = mCourses.getMainTeacher().getName();
            setViewData(mAlreadyTitle, mAlreadyLecturer);
        } else {
            mTitle.setText("添加课程");
            mTitleRight.setText("完成");
        }
        mTitleRight.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void create() {
        String title = mCoursesTitle.getText().toString().trim();
        String lecturerName = mlecturer.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入课程名");
            return;
        }
        if (TextUtils.isEmpty(lecturerName)) {
            showToast("请选择主讲人");
            return;
        }
        if (type == RESULT_RESET) {
            // An unchanged title and lecturer name make the tap a no-op, with no toast.
            if (title.equals(mAlreadyTitle) && lecturerName.equals(mAlreadyLecturer)) {
                return;
            }
            String leaderId;
            // A newly picked expert takes precedence. Otherwise the course's current main teacher
            // is kept.
            if (mExpert != null) {
                leaderId = String.valueOf(mExpert.memberid);
            } else {
                leaderId = String.valueOf(mCourses.getMainTeacher().getIdentification());
            }
            String identification = String.valueOf(mCourses.getIdentification());
            getPresenter().resetCourses(title, leaderId, identification);
        } else {
            // Create mode takes the lecturer id only from mExpert, which is set when the picker
            // returns an expert.
            getPresenter().createCourses(title, String.valueOf(mExpert.memberid));
        }
    }

    @OnClick(R.id.create_courses_lecturer_layout)
    public void selectLecturer() {
        Intent experAct = new Intent(this, SelectExpertActivity.class);
        startActivityForResult(experAct, REQUEST_CODE);
    }

    private void setViewData(String title, String exper) {
        mCoursesTitle.setText(title);
        mlecturer.setText(exper);
    }

    public void success(CoursesBean bean) {
        // Edit mode returns RESULT_RESET with the updated course under "RESET_COURSE". Create mode
        // returns RESULT_CREATE with no data.
        if (type == RESULT_RESET) {
            Intent inten = new Intent();
            inten.putExtra("RESET_COURSE", bean);
            setResult(RESULT_RESET, inten);
        } else {
            setResult(RESULT_CREATE);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                Bundle bundle;
                // The picker answers RESULT_EXPERT when an expert was picked. Any other result,
                // such as a cancel, keeps the previous selection.
                if (resultCode == SelectExpertActivity.RESULT_EXPERT) {

                    // A RESULT_EXPERT answer is expected to carry an intent holding the
                    // "SELECT_EXPERT" parcelable.
                    bundle = data.getExtras();
                    mExpert = bundle.getParcelable("SELECT_EXPERT");
                    if (mExpert != null) {
                        mlecturer.setText(mExpert.nikeName);
                    }
                }
                break;

            default:
                break;
        }
    }
}
