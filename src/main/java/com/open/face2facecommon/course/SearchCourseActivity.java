/*
 * Shows a searchable list of courses passed in by the caller and opens a course's detail page when
 * one is tapped. The list arrives as a serialized extra and fills a SearchCourseAdapter, and each
 * keystroke in the search box runs the adapter's filter. When the detail page returns OK with type
 * 2, this screen passes that same result back to its own caller and closes. The keyboard is hidden
 * on pause and on cancel.
 */
package com.open.face2facecommon.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.utils.KeyBoardUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.week.SearchCourseAdapter;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives adapter item clicks through OnListClickListener; long clicks do nothing.
 */
public class SearchCourseActivity extends BaseActivity implements OnListClickListener {
ClearEditText searchEditText;
    Button cancelBtn;
    RecyclerView recyclerView;
    private SearchCourseAdapter searchCourseAdapter;
    LinearLayout mNoDataView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_course);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onPause() {
        KeyBoardUtils.closeKeybord(this);
        super.onPause();
    }

    private void initView() {
        searchEditText= (ClearEditText) findViewById(R.id.searchEditText);
        cancelBtn= (Button) findViewById(R.id.cancelBtn);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
         mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);

    }

    private void initData() {
       // The extra named courseDate carries the whole course list and must be an ArrayList, or the
       // cast fails; a missing extra becomes an empty list, so later calls never see null.
       List<CoursesBean>courseList= (ArrayList<CoursesBean>) getIntent().getSerializableExtra("courseDate");
        if(courseList==null){
            courseList=new ArrayList<>();
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // 设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        searchCourseAdapter = new SearchCourseAdapter(this);
        searchCourseAdapter.setListItemClickListener(this);
        // The adapter is given the layout's no-data view and the full list before any data or
        // empty view is set.
        searchCourseAdapter.setNoDataView(mNoDataView, courseList);
        // With no courses, a separate no_data_view layout is inflated, given its own message and
        // full-size layout params, and installed as the adapter's empty view; otherwise the list
        // becomes the adapter's data.
        if (courseList.isEmpty()) {
            final View inflate = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout no_data_view = (LinearLayout) inflate.findViewById(R.id.no_data_view);

            inflate.setVisibility(View.VISIBLE);

            no_data_view.setVisibility(View.VISIBLE);

            ((TextView) no_data_view.findViewById(R.id.tv_empty)).setText("全部课程列表是空~");
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            searchCourseAdapter.setEmptyView(true, inflate);

        } else {
            searchCourseAdapter.setAllNewData(courseList);
        }
        // The adapter is attached only after its data or empty view is in place.
        recyclerView.setAdapter(searchCourseAdapter);



    }

    private void initListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing, as onPause also does.
                KeyBoardUtils.closeKeybord(SearchCourseActivity.this);
                finish();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change, including clearing the box, reruns the adapter filter on the
                // current text.
                searchCourseAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }




    @Override
    public void onItemLongClick(int position, View view, CoursesBean coursesBean) {

    }

    @Override
    public void onItemClick(int position, View view, CoursesBean coursesBean) {

        Intent intent = new Intent(this,CourseDetailActivity.class);
        // Joining with an empty string sends the id as a String extra whatever type
        // getIdentification returns; the detail screen starts with request code 1, the code
        // onActivityResult checks.
        intent.putExtra("courseId", "" + coursesBean.getIdentification());
        intent.putExtra("courseName",coursesBean.getName());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only request 1 with a non-null bean is handled, and a missing
        // type extra reads as 0 and is ignored.
        if (resultCode == -1){
            if(requestCode == 1){
                CoursesBean coursesBean  = (CoursesBean)data.getSerializableExtra("bean");
                if(coursesBean == null) return;
                int type  = data.getIntExtra("type",0);
                switch (type){
                    // Type 2 forwards the detail screen's Intent unchanged as this screen's result
                    // and closes, so the caller receives the same bean and type.
                    case 2:
                        setResult(RESULT_OK,data);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
