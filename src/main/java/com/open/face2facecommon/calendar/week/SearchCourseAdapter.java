/*
 * Binds CoursesBean rows into the course item layout and filters them by a keyword against course
 * names and main-teacher names. setNoDataView must run before filtering, because it supplies the
 * full list that performFiltering scans and the view that publishResults shows when nothing
 * matches. publishResults stores the keyword and hands the matches to setNewData. convert then
 * colors the keyword's first match in each row's name and teacher text. RecyclerPagerAdapter uses
 * the same class without filtering, setting only the click listener and setAllNewData.
 */
package com.open.face2facecommon.calendar.week;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseAdapter extends OnionRecycleAdapter<CoursesBean>  implements Filterable {

    private ClazzFilter filter;
    private List<CoursesBean> coursesBeanList;
    private View no_data_view;
    private OnListClickListener onListClickListener;
    private String mKeyWrold = "";
    public SearchCourseAdapter(Context mContext) {
        // The adapter starts with no data. Rows arrive later through setNewData or setAllNewData.
        super(R.layout.cource_item_view, null);
        this.mContext = mContext;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final CoursesBean item) {
        super.convert(helper, item);
        View courseLayout = helper.getView(R.id.courses_item_layout);
        int bottomMargin = ScreenUtils.dip2px(mContext, 12.0F);
        // Only the last row gets the 12dp bottom margin. The else branch resets it because row
        // views are recycled and would otherwise keep a margin from an earlier last position.
        if (helper.getLayoutPosition() == getItemCount() - 1) {

            ((LinearLayout.LayoutParams) courseLayout.getLayoutParams()).bottomMargin = bottomMargin;
        } else {
            ((LinearLayout.LayoutParams) courseLayout.getLayoutParams()).bottomMargin = 0;
        }
        TextView tv_course_name = helper.getView(R.id.tv_course_name);
        // The label number is the 1-based layout position, so the row at position 0 reads 课程1:
        // followed by the name.
        tv_course_name.setText("课程" + (helper.getLayoutPosition()+1)  + ": "+  item.getName());
        TextView tvCourseTime = helper.getView(R.id.tv_course_time);
        TextView tvCourseTeacher = helper.getView(R.id.tv_course_teacher);
        TextView tvCourseAddress = helper.getView(R.id.tv_course_address);
        // The begin-end range appears only when beginTime is non-empty, and endTime is not
        // checked.
        tvCourseTime.setText(TextUtils.isEmpty(item.beginTime) ? "暂无上课时间" : item.beginTime +  "-" +  item.endTime);
        String mainTeacherName = item.getMainTeacherName();
        // A blank teacher name falls back to the main teacher object's name before the placeholder
        // text is used.
        if(TextUtils.isEmpty(mainTeacherName)&& item.getMainTeacher()!= null){
            mainTeacherName = item.getMainTeacher().getName();
        }

        tvCourseTeacher.setText(!TextUtils.isEmpty(mainTeacherName) ? mainTeacherName : "暂无授课专家");
        tvCourseAddress.setText(TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location);
        // Listeners are attached again on every bind so they capture the item now bound to this
        // view. If no listener is set at bind time, none is attached.
        if (onListClickListener != null) {
            View view_item = helper.getConvertView();
            if(view_item!= null) {
                view_item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onListClickListener.onItemClick(helper.getPosition(), v, item);
                    }
                });
                view_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onListClickListener.onItemLongClick(helper.getPosition(), v, item);
                        // Returning true consumes the long press, so a click is not also delivered
                        // for it.
                        return true;
                    }
                });
            }
        }

        // The match is searched in the displayed text, prefix included, and only its first
        // occurrence is colored. For example, keyword 数 in 课程2: 数学 is found at index 5, so
        // characters 5 to 6 turn orange.
        if(!TextUtils.isEmpty(mKeyWrold)){
            String courseName = tv_course_name.getText().toString();
            if(!TextUtils.isEmpty(courseName)&& courseName.indexOf(mKeyWrold)!= -1) {
                SpannableStringBuilder style = new SpannableStringBuilder(courseName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), courseName.indexOf(mKeyWrold),
                        courseName.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_course_name.setText(style);
            }
            String teacherName = tvCourseTeacher.getText().toString();
            if(!TextUtils.isEmpty(teacherName)&& teacherName.indexOf(mKeyWrold)!= -1) {
                SpannableStringBuilder style2 = new SpannableStringBuilder(teacherName);
                    style2.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), teacherName.indexOf(mKeyWrold),
                            teacherName.indexOf(mKeyWrold) + mKeyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvCourseTeacher.setText(style2);
            }
        }

    }


    public void setListItemClickListener(OnListClickListener OnListClickListener) {
        this.onListClickListener = OnListClickListener;
    }

    public void setNoDataView(View no_data_view, List<CoursesBean> coursesBeanList) {
        this.no_data_view = no_data_view;
        this.coursesBeanList = coursesBeanList;
    }
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ClazzFilter();
        return filter;
    }
    class ClazzFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint would fail here, so callers must pass a string.
            String keyWorld = constraint.toString();
            FilterResults filterResults = new FilterResults();
            List<CoursesBean> fiClassEntities = new ArrayList<>();
            if (TextUtils.isEmpty(keyWorld)) {
                // Filter runs performFiltering on a worker thread, so the keyword is stored in
                // publishResults on the UI thread, where convert reads it.
                // An empty keyword returns the source list itself, not a copy.
                fiClassEntities = coursesBeanList;
            } else {
                for (CoursesBean response : coursesBeanList) {
                    // && binds tighter than ||, so each name gets its own empty check and contains
                    // test. Only getMainTeacherName is tested, not the getMainTeacher fallback
                    // that convert displays.
                    if(!TextUtils.isEmpty(response.getName())&& response.getName().contains(keyWorld)
                            || !TextUtils.isEmpty(response.getMainTeacherName())&& response.getMainTeacherName().contains(keyWorld)){
                        fiClassEntities.add(response);
                    }
                }
            }
            filterResults.values = fiClassEntities;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mKeyWrold = TextUtils.isEmpty(constraint) ? "" : constraint.toString();
            List<CoursesBean> filterClassEntities = (List<CoursesBean>) results.values;
            // When nothing matches, the no-data message is shown, and the adapter's rows are left
            // as they were.
            if (filterClassEntities == null || filterClassEntities.isEmpty()) {
                no_data_view.setVisibility(View.VISIBLE);
                TextView mEmptyTextView = (TextView) no_data_view.findViewById(R.id.tv_empty);
                // The nocourse string is formatted with the keyword, and the keyword is then
                // colored with colorPrimary.
                String empty_message = mContext.getString(R.string.nocourse, mKeyWrold);
                SpannableHelper spannableHelper = new SpannableHelper(empty_message).partTextViewColor(mKeyWrold, mContext.getResources().getColor(R.color.colorPrimary));
                mEmptyTextView.setText(spannableHelper);
            } else {
                // Matches replace the shown rows. With an empty keyword this is the source list
                // itself.
                setNewData(filterClassEntities);
                no_data_view.setVisibility(View.GONE);
            }
        }
    }
}
