/*
 * Shows a course's details in a bottom popup anchored below a given view. Course name and brief,
 * main teacher name, title, workplace and photo fill the inflated layout, and an embedded web page
 * loads the teacher's content when an id and app settings exist. While the popup is open the
 * activity window is dimmed. Dismissing it restores the window and stops and destroys the web
 * view.
 */
package com.open.face2facecommon.course;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.Solve7PopupWindow;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CourseDetailPopUtils {
	/**
	 * 显示课程详情弹窗
	 */
	public static void showCourseDetail(
			final Activity mContext,
			View v, CoursesBean coursesBean) {
		final Activity activity = (Activity) mContext;
		TongjiUtil.tongJiOnEvent(mContext, "id_professorAndClassInfo_view");
		final String courseTitle = coursesBean.getName();
		final String coursetContent = coursesBean.description;
		// A missing main teacher becomes a blank bean, so the getters below can run and the empty
		// checks decide which teacher fields show.
		LecturerBean mainTeacher = coursesBean.getMainTeacher();
		if (mainTeacher == null) {
			mainTeacher = new LecturerBean();
		}
		final String teacherName = mainTeacher.getName();
		final String teacherPoto = mainTeacher.photo;
		final String role = mainTeacher.title;
		final String workPlace = mainTeacher.workPlace;

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_course_details, null);
		final TextViewDrawable tvCourseTitle = contentView.findViewById(R.id.tv_course_name);
		final TextView tvCourseBief = contentView.findViewById(R.id.tv_course_brief);
		TextView tvTeacherName = contentView.findViewById(R.id.tv_teacher_name);
		TextView tvMainteacther = contentView.findViewById(R.id.tv_mainteacther);
		SimpleDraweeView ivTeacherPhoto = contentView.findViewById(R.id.iv_teacher_photo);
		TextView tvWorkPlace = contentView.findViewById(R.id.tv_work_place);
		final Solve7PopupWindow mPopWindow;

		tvCourseTitle.setText(courseTitle);
		if (!TextUtils.isEmpty(coursetContent)) {
			// The label "课程简介:" is put before the brief and coloured with the course title colour;
			// an empty brief hides the whole row instead.
			tvCourseBief.setText(new SpannableHelper("课程简介:  " + coursetContent)
					.partTextViewColor("课程简介:", mContext.getResources().getColor(R.color.main_course_title_color)));
		} else
			tvCourseBief.setVisibility(View.GONE);

		// An empty teacher name falls back to the text "暂无专家".
		tvTeacherName.setText(TextUtils.isEmpty(teacherName) ? "暂无专家" : teacherName);
		if (!TextUtils.isEmpty(role)) {
			tvMainteacther.setText("("+role+")");
		}

		View llRole = contentView.findViewById(R.id.ll_role);
		// The workplace row is shown only when a workplace is set, and its text is filled at the
		// same time.
		if (TextUtils.isEmpty(workPlace)) {
			llRole.setVisibility(View.GONE);
		} else {
			llRole.setVisibility(View.VISIBLE);
			tvWorkPlace.setText(workPlace);
		}
		View ll_brief = contentView.findViewById(R.id.ll_brief);
		// With no photo URL the image view is hidden, so nothing is loaded for it.
		if (TextUtils.isEmpty(teacherPoto)) {
			ivTeacherPhoto.setVisibility(View.GONE);
		} else {
			ImageUtils.displayImage(mContext, ivTeacherPhoto, teacherPoto);
		}

		// The popup is full width and as tall as its content.
		mPopWindow = new Solve7PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
		mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// The transparent background, outside touch and focus let a tap outside the popup close it
		// and give the popup key focus.
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);

		// The web view in the popup is set up with JavaScript, DOM storage, database, zoom and
		// wide viewport support before any page is loaded.
		final WebView mixView =  contentView.findViewById(R.id.webview);
		WebSettings webSetting = mixView.getSettings();
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDatabaseEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// Loads only when the teacher has an id and app settings exist, with a URL of the form
		// baseUrl + "template.html?contentId=<id>&type=<role in lower case>".
		if (!TextUtils.isEmpty(mainTeacher.getIdentification()) && appSettingOption!=null) {
			mixView.loadUrl(appSettingOption.getBaseUrl()+"template.html?contentId="+ mainTeacher.getIdentification()+ "&type=" +
					mainTeacher.getRole().toLowerCase());
		}

		mPopWindow.showAsDropDown(v);
		//popWin背景变暗
		final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 0.7f;
		if (params.alpha == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(params);
		contentView.findViewById(R.id.tv_course_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopWindow!=null) {
					mPopWindow.dismiss();
				}
			}
		});
		final ScrollView scrollView = contentView.findViewById(R.id.scroll_view);
		// While a finger is down or moving over the web view, the scroll view is told not to
		// intercept, so the page scrolls instead of the popup; on ACTION_UP interception is
		// allowed again. Returning false lets the web view still handle the event.
		mixView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		// On dismiss the window alpha goes back to 1 and the web view is stopped and destroyed, so
		// it cannot be used after the popup closes.
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				params.alpha = 1f;
				activity.getWindow().setAttributes(params);
				mixView.stopLoading();
				mixView.destroy();
			}
		});
	}
}
