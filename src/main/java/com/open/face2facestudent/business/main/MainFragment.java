/*
 * Runs the home screen: a course list in a RecyclerView backed by HomeAdapter, a title bar with a
 * scan-to-sign-in button, an empty-data placeholder and red dots for new notices. On every resume
 * loadData asks MainPresenter for the course list and the new-notice flag. The presenter answers
 * through showCoursesList, updatePoint, updateMap and updateScheduleInfo, all of which use views
 * and the adapter set up in initView. Clicks lead to the capture screen, the notice screen, a
 * schedule request or the host activity's menu toggle.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.adapter.HomeAdapter;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.schedule.ScheduleActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Fragment主页面
 */
@RequiresPresenter(MainPresenter.class)
public class MainFragment extends BaseFragment<MainPresenter> {
    /**
     * These fields are not private because the view binder in this package assigns them directly.
     */
    @BindView(R.id.home_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.tv_empty)
    TextView mTemptyTv;
    @BindView(R.id.main_layout)
    LinearLayout mMainLayout;
    @BindView(R.id.new_point)
    ImageView new_point;
    @BindView(R.id.new_notice_point)
    ImageView new_notice_point;
    /**
     * Created in initView; showCoursesList, updateList and updateMap dereference it, so they work
     * only after initView has run.
     */
    private HomeAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs after the superclass call, and the adapter and the pull-to-refresh
        // callback exist only from this point on.
        initView();
    }

    @Override
    protected int createViewByLayoutId() {
        // The view binder looks up its ids in this layout, so every bound id must exist in it.
        return R.layout.fragment_main_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setVisibility(View.VISIBLE);
        // The scan icon is decoded to a bitmap and placed at the start of the text; below API 17
        // the relative-drawable call is skipped and the button shows text only.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_home_scan);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
        }
        mTitleRight.setText("扫码签到");
        // The adapter starts with an empty list; showCoursesList fills it once the presenter
        // returns courses.
        mAdapter = new HomeAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(mAdapter);
        // On pull-to-refresh the course request is started and updateList is called right away, so
        // this method ends the refresh indicator without waiting for the response; fresh data
        // reaches the list later through showCoursesList.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getCoursesList();
                updateList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from any other screen refetches both the
        // courses and the notice flag.
        loadData();
    }

    public void updateList() {
        // mPtrFrame comes from the base class; refreshComplete ends its pull-to-refresh state.
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toggle_iv)
    public void shouMenu() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        activity.toggle();
    }

    @OnClick(R.id.right_tv)
    public void introduceClass() {
        Intent intent=new Intent(getActivity(),CaptureActivity.class);
        intent.putExtra(CaptureActivity.CAP_TYPE, "index");
        startActivity(intent);
    }

    @OnClick(R.id.no_data_view)
    public void tryLoad() {
        // A retry from the empty placeholder reloads only the courses, not the notice flag.
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getCoursesList();
    }


    @Override
    public void loadData() {
        getPresenter().getCoursesList();
        getPresenter().getNoticeNew();
    }

    public void showCoursesList(CoursesListBean bean) {
        // An empty course list swaps the main layout for the placeholder; for example 0 courses
        // show the placeholder and hide the main layout, while 3 courses go to the adapter.
        if (bean.getCourses().size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
            mMainLayout.setVisibility(View.GONE);
            mTemptyTv.setText(getResources().getString(R.string.no_data_text));
        } else {
            // The layout is swapped back only when the placeholder is showing, so a refresh that
            // has data leaves an already visible layout unchanged.
            if (mNoDataView.getVisibility() == View.VISIBLE) {
                mNoDataView.setVisibility(View.GONE);
                mMainLayout.setVisibility(View.VISIBLE);
            }
            mAdapter.setData(bean.getCourses());
        }
    }

    @OnClick({R.id.main_notice_layout, R.id.btn_schedule})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.main_notice_layout:
                Intent intent = new Intent(getActivity(), NoticeActivity.class);
                // The request code is 0, but onActivityResult checks only the result code.
                startActivityForResult(intent, 0);
                break;
            case R.id.btn_schedule:
                DialogManager.getInstance().showNetLoadingView(getActivity());
                // The presenter dismisses the loading dialog on success and then calls
                // updateScheduleInfo or shows a toast.
                getPresenter().createGroup();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 789 reloads courses and the notice flag; any other result, including a
        // cancel, leaves the screen as it is.
        if (789 == resultCode) {
            loadData();
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the new_point dot.
     */
    public void setRedPotinVisiblity(int visiblity) {
        new_point.setVisibility(visiblity);
    }

    /**
     * 更新通知信息红点
     */
    public void updatePoint(NoticeNewBean bean) {
        // A null bean or a hasNew of zero or less hides the dot; for example hasNew 2 shows it.
        if (bean != null && bean.getHasNew() > 0) {
            new_notice_point.setVisibility(View.VISIBLE);
        } else {
            new_notice_point.setVisibility(View.GONE);
        }
    }

    public void updateScheduleInfo(ScheduleInfo bean) {
        // The type picks the screen: IMAGE opens ScheduleActivity with pictures and content, PDF
        // opens ResourceDetailActivity with file URL, title, type and identification, and any
        // other or null type opens nothing.
        if ("IMAGE".equals(bean.getType())) {
            Intent intent = new Intent(getActivity(), ScheduleActivity.class);
            intent.putExtra("IMAGE_INFO", bean.getPictures());
            intent.putExtra("params1", bean.getContent());
            startActivity(intent);
        } else if ("PDF".equals(bean.getType())) {
            Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
            intent.putExtra("params1", bean.getFileUrl());
            intent.putExtra("params2", "项目介绍");
            intent.putExtra("params4", bean.getType());
            intent.putExtra("params5", bean.getIdentification());
            startActivity(intent);
        }
    }

    public void updateMap(HashMap<String, String> map) {
        // The map comes from the presenter's homework-status request and is passed to the adapter
        // unchanged.
        mAdapter.setMap(map);
    }
}
