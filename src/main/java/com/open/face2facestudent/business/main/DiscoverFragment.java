/*
 * Shows the task hub screen: a titled page with entries for courses, unapproved work, notices and
 * the community, plus a toggle handled by the host activity. The binder fills the view fields.
 * initView runs from onActivityCreated, sets the title and shows or hides the course section by
 * the stored user role. onClick dispatches by view id, either to the host's toggle or to the
 * matching screen.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.courses.CoursesManagerActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.notice.NoticeActivity;
import com.open.face2facestudent.business.work.UnapproveWorkActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

@RequiresPresenter(DiscoverPresenter.class)
public class DiscoverFragment extends BaseFragment<DiscoverPresenter> {

    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;

    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.sl_course)
    View sl_course;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView reads the bound view fields, so it has to run after binding.
        initView();

    }

    private void initView() {
        tv_title.setText("任务");
        // Reads the stored UserBean; when it is null, sl_course keeps the visibility set in the
        // layout.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            // Only CLAZZMANAGER and PROFESSOR change the course section; any other role keeps the
            // layout's default visibility.
            switch (userBean.getRole()) {
                case "CLAZZMANAGER":
                    sl_course.setVisibility(View.VISIBLE);
                    break;
                case "PROFESSOR":
                    sl_course.setVisibility(View.GONE);
                    break;
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R.id.ll_work, R.id.ll_community, R.id.toggle_iv, R.id.ll_notify, R.id.ll_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toggle_iv:
                // The cast requires the host to be a MainActivity, otherwise it throws
                // ClassCastException.
                MainActivity activity = (MainActivity) getActivity();
                activity.toggle();
                break;
            case R.id.ll_course:
                // Started through the host activity's startActivityForResult with request code 0,
                // so the result reaches the activity's onActivityResult rather than this
                // fragment's.
                Intent intent = new Intent(getActivity(), CoursesManagerActivity.class);
                getActivity().startActivityForResult(intent, 0);
                break;
            case R.id.ll_work:
                // The remaining entries are started from the fragment with plain startActivity and
                // return no result.
                intent = new Intent(getActivity(), UnapproveWorkActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_notify:
                intent = new Intent(getActivity(), NoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_community:
                intent = new Intent(getActivity(), SpeakListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
