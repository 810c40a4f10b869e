/*
 * Presenter for the course detail screen, sending requests for course detail, course deletion,
 * resource deletion and resource address. onCreate registers four requests under the REQUEST_
 * constants, each with a factory, a success callback and an error callback. The public methods
 * store a signed form or multipart body in a field and then call start with the matching id.
 * Because each factory reads its field when it runs, the field must be set before start. The two
 * delete requests share the body field.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.ResourceUrlBean;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

@SuppressWarnings("rawtypes")
public class CourseDetailPresenter extends CommonPresenter<CourseDetailActivity> {
	/**
	 * Ids under which the requests are registered in onCreate and later started.
	 */
	public final int REQUEST_DELETE = 2;//删除课程
	public final int REQUEST_REGIST = 1;
	public final int REQUEST_RESURL = 3;//获取资料地址
	public final int REQUEST_DELETE_RESOURCE = 4;//删除课程相关资料
	/**
	 * Signed body for the detail request, written by getCourseDetail.
	 */
	private FormBody formBody;
	/**
	 * Multipart body shared by both delete requests; the last delete method called decides what
	 * the next started delete sends.
	 */
	private MultipartBody body;
	public FormBody addressBody;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Detail request: on a response the loading view is dismissed and a non-null response is
		// handed to the activity's setViewData.
		restartableFirst(REQUEST_REGIST,
				new Func0<Observable<OpenResponse<CoursesBean>>>() {
					@Override
					public Observable<OpenResponse<CoursesBean>> call() {
						return HttpMethods.getInstance().getCommonServerAPI().getCourseDetail(formBody);
					}
				},
				new NetCallBack<CourseDetailActivity, CoursesBean>() {
					@Override
					public void callBack(CourseDetailActivity view, CoursesBean bean) {
					}

					@Override
					public void callBackResponse(final CourseDetailActivity view, OpenResponse<CoursesBean> response) {
						super.callBackResponse(view, response);
						DialogManager.getInstance().dismissNetLoadingView();
						if (response != null) {
							view.setViewData(response);
						}
					}
				},
				new BaseToastNetError<CourseDetailActivity>() {
					@Override
					public void call(final CourseDetailActivity view, Throwable error) {
						super.call(view, error);
					}
				});
		//删除课程
		restartableFirst(REQUEST_DELETE,
				new Func0<Observable<OpenResponse>>() {
					@Override
					public Observable<OpenResponse> call() {
						return HttpMethods.getInstance().getCommonServerAPI().deleteCourses(body);
					}
				},
				new NetCompleteBack<CourseDetailActivity>() {
					@Override
					public void onComplete(CourseDetailActivity view, OpenResponse t) {
						view.deleteCourseUpdateView();//删除后更新视图
					}
				},
				new BaseToastNetError());
		//删除资料
		restartableFirst(REQUEST_DELETE_RESOURCE,
				new Func0<Observable<OpenResponse>>() {
					@Override
					public Observable<OpenResponse> call() {
						return HttpMethods.getInstance().getCommonServerAPI().deleteCourseResource(body);
					}
				},
				new NetCompleteBack<CourseDetailActivity>() {
					@Override
					public void onComplete(CourseDetailActivity view, OpenResponse t) {
						view.deleteCourseResource();//删除后更新视图
					}
				},
				new BaseToastNetError());

		// Resource address request; its success callback does nothing, and errors go to the toast
		// error handler.
		restartableFirst(REQUEST_RESURL,
				new Func0<Observable<OpenResponse<ResourceUrlBean>>>() {
					@Override
					public Observable<OpenResponse<ResourceUrlBean>> call() {
						return HttpMethods.getInstance().getCommonServerAPI().getResourceAddress(addressBody);
					}
				},
				new NetCallBack<CourseDetailActivity, ResourceUrlBean>() {
					@Override
					public void callBack(CourseDetailActivity view, ResourceUrlBean resourceUrlBean) {

					}

				},
				new BaseToastNetError<CourseDetailActivity>() {
					@Override
					public void call(final CourseDetailActivity view, Throwable error) {
						super.call(view, error);
					}
				});
	}

	public void getCourseDetail(String courseId) {
		HashMap<String, String> param = new HashMap<>();
		param.put("courseId", courseId);
		// The course id is the only parameter passed to signForm, and the result becomes the body
		// the REQUEST_REGIST factory reads.
		formBody = signForm(param);
		start(REQUEST_REGIST);
	}

	//删除课程
	public void deleteCourses(String courseId) {
		// getBuilder supplies the multipart builder, and the course id is added as a form part
		// before the shared body is replaced.
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("courseId", courseId);
		body = builder.build();
		start(REQUEST_DELETE);
	}

	//删除资料
	public void deleteResource(String resourceId) {
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("courseResourceId", resourceId);
		body = builder.build();
		start(REQUEST_DELETE_RESOURCE);
	}


	/**
	 * The resource id is sent under the key "id".
	 */
	public void getResourceAddress(String resId) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", resId);
		addressBody= signForm(params);
		start(REQUEST_RESURL);
	}
}
