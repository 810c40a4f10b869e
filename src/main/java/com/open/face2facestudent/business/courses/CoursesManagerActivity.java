/*
 * Course management screen. It lists courses in a swipe-menu RecyclerView, opens
 * CreateCoursesActivity to add a course or edit a tapped row, and confirms deletes through a
 * CustomDialog. CoursesPresenter does the network work and calls back showCoursesList and
 * updataCoursesList. The tapped row's index and the course being deleted are kept in fields
 * between the tap, the dialog and the callback. A deleted row is removed only after a 200 ms
 * timer, once its swipe menu has had time to close.
 */
package com.open.face2facestudent.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuLayout;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.CoursesAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

@RequiresPresenter(value = CoursesPresenter.class)
public class CoursesManagerActivity extends BaseActivity<CoursesPresenter> {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.title_tv) TextView mTitle;
    @BindView(R.id.toggle_iv) ImageView mTitleLeft;
    @BindView(R.id.right_tv) TextView mTitleRight;

    @BindView(R.id.courses_sw_recycler) SwipeMenuRecyclerView mSWRecyclerView;
    @BindView(R.id.no_data_view) LinearLayout mNoDataView;

    private CoursesAdapter mAdapter;

    private CustomDialog mDialog;

    /**
     * Holds the row last tapped for editing or deleting. It is read later by onActivityResult and
     * the confirm button, so a newer tap replaces it.
     */
    private int mPostion;

    /**
     * Set when a delete is confirmed and read by HoldTimer, which removes the row by object rather
     * than by index.
     */
    private CoursesBean mDeletingCourses;

    /**
     * The empty list the adapter starts with. Later server lists are given through setNewData.
     */
    private List<CoursesBean> mList = new ArrayList<>();//源数据

    /**
     * Set only by the delete callback and cast to SwipeMenuLayout when the menu is closed.
     */
    private View mCurrentMenu;

    /**
     * Compared with resultCode in onActivityResult. The same numbers, 200 and 201, are sent to
     * CreateCoursesActivity as "COURSES_TYPE".
     */
    public static final int RESULT_CREATE = 200;//创建课程
    public static final int RESULT_RESET = 201;//修改课程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_manager);
        // Binding must follow setContentView so the views exist, and come before initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("课程管理");
        mTitleRight.setText("添加课程");
        mTitleRight.setVisibility(View.VISIBLE);

        mSWRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSWRecyclerView.setHasFixedSize(true);
        mSWRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The anonymous subclass adds a row tap that opens the editor in edit mode (201) with
        // request code 0.
        mAdapter = new CoursesAdapter(mList) {
            @Override
            protected void onConvert(BaseViewHolder helper, final CoursesBean bean) {
                super.onConvert(helper, bean);
                helper.getView(R.id.swipe_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //监听点击item
                        Intent intent = new Intent(CoursesManagerActivity.this, CreateCoursesActivity.class);
                        intent.putExtra("COURSESBEAN", bean);
                        intent.putExtra("COURSES_TYPE", 201);
                        CoursesManagerActivity.this.startActivityForResult(intent, 0);
                        // Taken right after launching the editor and read when its result arrives.
                        // indexOf gives -1 if the bean is no longer in the data.
                        mPostion = mAdapter.getData().indexOf(bean);
                    }
                });
            }
        };

        // Only records the swiped view and row index, then asks for confirmation. Nothing is
        // deleted until the dialog's confirm button is pressed.
        mAdapter.setDeletItem(new Action2<View, CoursesBean>() {
            @Override
            public void call(View view, CoursesBean bean) {
                mCurrentMenu = view;
                List<CoursesBean> list = mAdapter.getData();
                mPostion = list.indexOf(bean);
                Log.i("info", TAG + " //postion: " + mPostion);

                showDialog();
            }
        });

        mSWRecyclerView.setAdapter(mAdapter);

        // The list arrives later through the presenter's showCoursesList callback.
        getPresenter().getCoursesList();

        // Built once and reused for every delete, so the buttons read mPostion at click time
        // rather than capturing a row.
        mDialog = new CustomDialog(this, 0);
        mDialog.setMessage("删除课程，将删除该课程下的所有信息，是否确认删除？");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        // Cancel closes the open swipe menu as well, so the row does not stay slid open.
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDlg) {
                smoothCloseMenu();
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog customDlg) {
                mDialog.dismiss();
                // Uses the index from the latest delete tap, e.g. swiping the third row sets
                // mPostion 2 and deletes that course.
                CoursesBean courses = mAdapter.getData().get(mPostion);
                mDeletingCourses = courses;
                getPresenter().deleteCourses(courses.getIdentification() + "");
            }
        });
    }

    private void showDialog() {
        // Skips showing the dialog while the activity is finishing, so no dialog is attached to a
        // closing window.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        // Both the back arrow and the back key end here, so the caller always gets result code
        // 789.
        setResult(789);
        this.finish();
    }

    /**
     * 添加课程
     */
    @OnClick(R.id.right_tv)
    public void addCourses() {
        Intent intent = new Intent(this, CreateCoursesActivity.class);
        intent.putExtra("COURSES_TYPE", 200);
        startActivityForResult(intent, 0);
    }

    public void showCoursesList(CoursesListBean bean) {
        if (bean.getCourses().size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
            mSWRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            mSWRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(bean.getCourses());
        }
    }

    public void updataResetCoursesList(CoursesBean resetCourses) {
        List<CoursesBean> coursesList = mAdapter.getData();
        // Replaces the item in place at the stored index, e.g. editing the third row overwrites
        // index 2 with the returned course.
        coursesList.set(mPostion, resetCourses);
        mAdapter.setNewData(coursesList);
        mAdapter.notifyDataSetChanged();
    }

    public void updataCoursesList() {
        showToast("删除成功");
        smoothCloseMenu();
        // Waits 200 ms before removing the row so the swipe menu finishes closing first.
        new HoldTimer(200).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any other code, such as
        // RESULT_CANCELED, changes nothing.
        switch (resultCode) {
            case RESULT_CREATE://新建课程回调
                getPresenter().getCoursesList();//重新刷新列表
                break;
            case RESULT_RESET://修改课程信息
                // Without a returned course the whole list is fetched again instead of patching
                // one row.
                if (data == null) {
                    getPresenter().getCoursesList();//重新刷新列表
                } else {
                    CoursesBean resetCourses = (CoursesBean) data.getSerializableExtra("RESET_COURSE");
                    updataResetCoursesList(resetCourses);
                }
                break;
        }
    }

    private void smoothCloseMenu() {
        ((SwipeMenuLayout) mCurrentMenu).smoothCloseMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the back key through doBack so it sets the same result as the arrow. super is
        // skipped, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //防止在listview item的面板没完全关闭的时候就移除该条目
    private class HoldTimer extends CountDownTimer implements Serializable {
        private static final long serialVersionUID = 1L;

        public HoldTimer(int second) {
            super(second, second);
        }

        @Override
        public void onFinish() {
            cancel();
            // Removes the course that was confirmed for deletion.
            mAdapter.getData().remove(mDeletingCourses);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

    }

}
