/*
 * Course calendar screen that lists courses on a ScheduleLayout. initData asks the presenter for
 * all courses and blocks touches with a loading overlay; the presenter later calls setmCourseList
 * and setDateOver, which fill the calendar, build the month picker and remove the overlay. Tapping
 * a course opens its detail screen, and a long press asks to delete it, except in the student app.
 * Results from the detail and search screens come back through onActivityResult and update or
 * remove the course on the calendar through the presenter's per-date map.
 */
package com.open.face2facecommon.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.wheelview.DayPickerPopWin;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.calendar.OnCalendarClickListener;
import com.open.face2facecommon.calendar.OnListClickListener;
import com.open.face2facecommon.calendar.schedule.ScheduleLayout;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * 课程列表页面
 */
@RequiresPresenter(CourseMainPresenter.class)
public class CourseMainActivity extends BaseActivity<CourseMainPresenter> implements OnCalendarClickListener,
		OnListClickListener{
	/**
	 * Request codes for child screens; onActivityResult compares against the literals 1 and 2,
	 * which match these values.
	 */
	public static final int UPDATE_COURSE = 1;
	public static final  int ADD_OR_UPDATE = 2;
	private ScheduleLayout slSchedule;
	private List<CoursesBean> mCourseList;
	private View loadingLayout;
	private DayPickerPopWin startPopWin;
	/**
	 * Course waiting for deletion, set just before the delete request so deleteCourseUpdateView
	 * knows which course to remove when the request succeeds.
	 */
	private CoursesBean coursesBean;
	private BaseApplication.AppSettingOption settingOption;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_main);
		initView();
		initData();
	}

	private void initView() {
		slSchedule =  findViewById(R.id.slSchedule);
		loadingLayout = findViewById(R.id.loadingLayout);
		//加载时点击无效（设置一个透明的布局）
		loadingLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		slSchedule.setOnCalendarClickListener(this);
		slSchedule.setListItemClickListener(this);
	}

	private void initData() {
		initTitleText("");
		setTitleRigthIcon(R.drawable.icon_search_allclass, new Action1<View>() {

			@Override
			public void call(View view) {
				TongjiUtil.tongJiOnEvent(CourseMainActivity.this, getResources().getString(R.string.id_course_search));
				// Search opens only after the course list has been set; the cast requires the
				// stored list to be an ArrayList so it can go into the intent.
				if(mCourseList != null) {
					Intent intent = new Intent(CourseMainActivity.this, SearchCourseActivity.class);
					intent.putExtra("courseDate", (ArrayList<CoursesBean>)mCourseList);
					CourseMainActivity.this.startActivityForResult(intent, UPDATE_COURSE);
				}
			}
		});
		settingOption = BaseApplication.getInstance().getAppSettingOption();
		if(settingOption!=null) {
			// The add button appears only when settings exist and this is not the student app; a
			// click tags the view "addCourse" and hands an empty course to the settings option.
			if(!settingOption.isStudentApp())
				setTitleRightSecondIcon(R.drawable.icon_add_allclass, new Action1<View>() {
					@Override
					public void call(View view) {
						TongjiUtil.tongJiOnEvent(CourseMainActivity.this, getResources().getString(R.string.id_add_course));
						view.setTag("addCourse");
						//新增时传入空的课程对象
						CoursesBean coursesBean = new CoursesBean();
						settingOption.onViewClick(CourseMainActivity.this, view, coursesBean);

					}
				});
		}
		setTitleCenterTextIcon("课程", R.drawable.icon_downarrow_allclass, new Action1<View>(){

			@Override
			public void call(View view) {
				// The month picker exists only after setDateOver has run, so taps before the data
				// loads do nothing.
				if (startPopWin!=null){
					startPopWin.showPopWin(CourseMainActivity.this);
				}
			}
		});
		// The request is started first and the loading dialog is shown right after it.
		getPresenter().getAllCourse();
		DialogManager.getInstance().showNetLoadingView(this);
	}

	private void setTitleDate(int year, int month) {
		// The month is zero-based, so a month value of 0 is shown as "1月".
		setTitleCenterTextIcon(String.format("%s年%s月", year, month+1), 0, null);
	}

	public void setDateOver(String startTime, String endTime, String forwardDate, Map<String, List<CoursesBean>> courseDate) {

		// The calendar always gets the fixed range 1890-01-01 to 2220-01-01 as yyyy-MM-dd strings,
		// whatever start and end times are passed in.
		DateTime startDate = new DateTime("1890-1-1");
		DateTime endDate = new DateTime("2220-1-1");
		String strStart = startDate.toString("yyyy-MM-dd");
		String strEnd = endDate.toString("yyyy-MM-dd");
		slSchedule.setDateInitData(strStart, strEnd, forwardDate, courseDate);
		// The picker offers years 1990 to 2027 and hides the day column; a picked date is passed
		// as dateDesc to forwardDate to move the calendar.
		startPopWin = new DayPickerPopWin.Builder(this,
				new DayPickerPopWin.OnDatePickedListener() {
					@Override
					public void onDatePickCompleted(int year, int month, int day, String dateDesc, String oneText) {
						forwardDate(dateDesc);
					}
				})
				.textCentre("")
				.minYear(1990)
				.maxYear(2027)
				.showDayLayout(false)
				.setCurrentValidate(false)
				.build();
		loadingLayout.setVisibility(View.GONE);
	}

	public  void  deleteCourseUpdateView(){
		// Only runs when a course was stored by onItemLongClick before the delete request.
		if (coursesBean!=null)
			deleteCourse(coursesBean);
	}

	public void forwardDate(String dateDesc) {
		slSchedule.forwardDate(dateDesc);
	}

	public void updateOrAddCourse(CoursesBean coursesBean) {
		// The presenter turns the course into a per-date map, and the schedule layout merges it
		// in.
		Map<String, List<CoursesBean>> courseDate = getPresenter().addNewCourse(coursesBean);
		slSchedule.updateCourse(courseDate);
	}
	public void deleteCourse(CoursesBean coursesBean){
		Map<String, List<CoursesBean>> courseDate = getPresenter().addNewCourse(coursesBean);
		slSchedule.deleteCourse(courseDate);
	}
	@Override
	public void onClickDate(int year, int month, int day) {
		// The title changes to the tapped year and month before the layout selects that day.
		this.setTitleDate(year, month);
		slSchedule.clickOnDate(year, month, day);
	}

	@Override
	public void onPageChange(int year, int month, int day) {
	}

	public void setmCourseList(List<CoursesBean> scheduleList) {
		this.mCourseList = scheduleList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the data held by the calendar helper when the screen is destroyed.
		CalendarUtils.getInstance(this).cleanData();
	}

	@Override
	public void onItemLongClick(int position, View view, final CoursesBean coursesBean) {

		// Deletion is not offered when settings are missing or in the student app.
		if(settingOption==null )return;
		if(settingOption.isStudentApp()) return;
		DialogManager.showNormalDialog(this, "温馨提示", "删除课程，将删除该课程下的所有信息，是否确认删除？", "确定", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The course is stored before the request so the success callback can
						// remove it from the calendar.
						CourseMainActivity.this.coursesBean = coursesBean;
						getPresenter().deleteCourses(coursesBean.getIdentification()+"");
					}
				});
	}

	@Override
	public void onItemClick(int position, View view, CoursesBean coursesBean) {
		// The detail screen gets the course id as a string and the course name, and its result
		// comes back under request code 1.
		Intent intent=new Intent(this, CourseDetailActivity.class);
		intent.putExtra("courseId",coursesBean.getIdentification()+"");
		intent.putExtra("courseName",coursesBean.getName());
		startActivityForResult(intent, UPDATE_COURSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// For code 1 the "bean" extra is read with a "type" extra defaulting to 0; type 1
			// updates the course, type 2 deletes it, and any other value is ignored. For code 2 a
			// "RESET_COURSE" extra is added or updated.
			if (requestCode == 1) {
				CoursesBean coursesBean = (CoursesBean) data.getSerializableExtra("bean");
				if(coursesBean !=null) {
					int type = data.getIntExtra("type",0);
					switch (type){
						case 1://更新
							updateOrAddCourse(coursesBean);
							break;
						case 2://删除
							deleteCourse(coursesBean);
							break;
					}
				}
			}else if (requestCode==2){
				CoursesBean coursesBean = (CoursesBean) data.getSerializableExtra("RESET_COURSE");
				if(coursesBean !=null) {
					updateOrAddCourse(coursesBean);
				}
			}
		}
	}
}
