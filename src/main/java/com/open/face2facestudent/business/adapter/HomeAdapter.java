package com.open.face2facestudent.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlarel.common.view.MainCourLayout;
import com.renlarel.factory.bean.ActivityBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facestudent.R;

import java.util.HashMap;
import java.util.List;

/**
 * Course list of the older home tab: one expandable row per course (its name over its activities)
 * with a red dot when the activity status map marks one of its activities as new.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.CourseHolder> {

    private List<CoursesBean> mList;
    private Fragment mFragment;
    /**
     * Activity id to its status, as answered by the activity status request; "0" or empty means
     * nothing new.
     */
    private HashMap<String, String> mMap = new HashMap<>();

    public HomeAdapter(List<CoursesBean> list, Fragment fragment) {
        this.mList = list;
        this.mFragment = fragment;
    }

    public void setData(List<CoursesBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setMap(HashMap<String, String> map) {
        mMap.clear();
        if (map != null) {
            mMap.putAll(map);
        }
        notifyDataSetChanged();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_course_item, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        CoursesBean course = mList.get(position);
        // The activity rows are fixed when the layout is built, so each bind builds a fresh one.
        MainCourLayout courLayout = new MainCourLayout(mFragment.getActivity(), course.getActivities());
        courLayout.textView.setText(course.getName());
        holder.container.removeAllViews();
        holder.container.addView(courLayout);
        holder.newPoint.setVisibility(hasNew(course) ? View.VISIBLE : View.GONE);
    }

    private boolean hasNew(CoursesBean course) {
        List<ActivityBean> activities = course.getActivities();
        if (activities == null) {
            return false;
        }
        for (ActivityBean activity : activities) {
            String status = mMap.get(String.valueOf(activity.getIdentification()));
            if (!TextUtils.isEmpty(status) && !"0".equals(status)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView newPoint;

        CourseHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.home_course_container);
            newPoint = (ImageView) itemView.findViewById(R.id.home_course_new_iv);
        }
    }
}
