/*
 * Loads a course list from the common server API, groups it by calendar day, and tells
 * CourseMainActivity which range of days to show and which day to open on. It also deletes a
 * course on request. getAllCourse and deleteCourses first store a request body in a field, then
 * start a restartable request whose factory reads that field, so the field must be set before
 * start is called. A list response goes to hanlderCourse, which keys courses by "yyyy-MM-dd"
 * strings through addCourse and addCourseToMap and picks the start, end and focus days. A
 * completed delete only asks the activity to update its view.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.calendar.CalendarUtils;
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func0;

public class CourseMainPresenter extends CommonPresenter<CourseMainActivity> {

    /**
     * Body for the list request, read by the REQUEST_REGIST factory each time it runs, so it holds
     * whatever getAllCourse last signed.
     */
    private FormBody formBody;
    /**
     * Id under which the course-list request is registered in onCreate and started by
     * getAllCourse.
     */
    public final int REQUEST_REGIST = 1;
    /**
     * Multipart body for the delete request, set by deleteCourses just before REQUEST_DELETE
     * starts.
     */
    private MultipartBody body;
    public final int REQUEST_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


        // The factory is called when the request starts, not here, so it picks up the current
        // formBody.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<List<CoursesBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<CoursesBean>>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getCourseList(formBody);
                    }
                },
                new NetCallBack<CourseMainActivity, List<CoursesBean>>() {
                    // Nothing happens here; the work is done in callBackResponse, which sees the
                    // whole response including its time field.
                    @Override
                    public void callBack(CourseMainActivity attachView, List<CoursesBean> object) {

                    }


                    @Override
                    public void callBackResponse(CourseMainActivity attachView, OpenResponse<List<CoursesBean>> response) {
                        // Closes the loading dialog before handing the data and the server time
                        // string to hanlderCourse.
                        DialogManager.getInstance().dismissNetLoadingView();
                        String localTime = response.getTime();
                        hanlderCourse(attachView, response.getData(), localTime);
                    }
                },
                new BaseToastNetError<CourseMainActivity>() {
                    @Override
                    public void call(CourseMainActivity s, Throwable throwable) {
                        super.call(s, throwable);
                    }
                });


        // On completion only the activity's view update runs; errors go to a plain
        // BaseToastNetError.
        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().deleteCourses(body);
                    }
                }, new NetCompleteBack<CourseMainActivity>() {
                    @Override
                    public void onComplete(CourseMainActivity courseMainActivity, OpenResponse t) {
                        courseMainActivity.deleteCourseUpdateView();
                    }
                },
                new BaseToastNetError());


    }

    //处理课程，根据返回到的日期判断停留在哪一页
    private void hanlderCourse(CourseMainActivity courseActivity, List<CoursesBean> courseList, String localTime) {


        // The activity gets the list before any grouping, even when it is null or empty.
        courseActivity.setmCourseList(courseList);
        //算出最大最小日期，
        DateTime localDate = new DateTime();
        // The server time is read as epoch milliseconds; if it is empty or fails to parse,
        // localDate stays at the device's current time and the exception is only printed.
        if (!TextUtils.isEmpty(localTime)) {
            try {
                long lol = Long.parseLong(localTime);
                localDate = new DateTime(lol);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A multi-day course appears under every day it covers. Hashtable rejects null keys, but
        // dateTime2Str never returns null here.
        Map<String, List<CoursesBean>> dateCourseMap = new Hashtable<>();
        if (courseList != null && courseList.isEmpty() == false) {
            for (CoursesBean coursesBean : courseList) {
                addCourse(coursesBean, dateCourseMap);
            }
            // The minimum and maximum start from the first course's date and are widened over the
            // map keys, each of which parses to midnight of its day.
            DateTime startDate = new DateTime(courseList.get(0).courseDate);
            DateTime endDate = new DateTime(courseList.get(0).courseDate);
            for (String date : dateCourseMap.keySet()) {
                DateTime currentDate = new DateTime(date);
                if (currentDate.isBefore(startDate)) {
                    startDate = currentDate;
                }
                if (currentDate.isAfter(endDate)) {
                    endDate = currentDate;
                }
            }
            // localDate keeps its time of day while start and end are at midnight, so same-day
            // checks compare the formatted strings. Example: if the last course day is three days
            // after the server day, the focus becomes the day after the server day; if the server
            // day is the last course day, the focus is that day.
            DateTime forwardDate = null;
            //如果获取的服务器时间小于最大日期，则将要停留的日期设置在服务器时间的下一天
            if (localDate.isBefore(endDate)) {
                // plusDays keeps the time of day, which is dropped once the date is formatted.
                forwardDate = localDate.plusDays(1);

            } else if (dateTime2Str(localDate).equals(dateTime2Str(endDate))) {
                //如果是最大值
                forwardDate = localDate;

            } else if (dateTime2Str(localDate).equals(dateTime2Str(startDate))) {
                //如果导入的是最小值
                forwardDate = localDate;
            } else if (localDate.isAfter(startDate)) {
//如果本地获取到的时间在最小值之后，则往前找到最近一个有课程的日期并停在那里
                while (true) {
                    // Walks back one day at a time and stops on the first day that has a map
                    // entry. Example: with the server day two days after the last key, the first
                    // step finds no entry and the second lands on that key.
                    if (localDate.equals(startDate)) {
                        break;
                    } else {
                        localDate = localDate.minusDays(1);
                    }

                    List<CoursesBean> coursesBeen = dateCourseMap.get(dateTime2Str(localDate));
                    if (coursesBeen != null) {
                        forwardDate = localDate;
                        break;
                    }
                }
            } else {
                //其它情况直接停留在本地日期
                forwardDate = localDate;

            }


            // Start, end and focus are passed as yyyy-MM-dd strings together with the grouped map.
            courseActivity.setDateOver(dateTime2Str(startDate), dateTime2Str(endDate),dateTime2Str(forwardDate), dateCourseMap);
        } else {
            // With no courses the range is the month of the server day, from its first day to the
            // day given by CalendarUtils.getLastDay, the focus is the server day, and the map
            // passed on is empty.
            DateTime startDate = localDate.withDayOfMonth(1);
            DateTime endDate = localDate.withDayOfMonth(CalendarUtils.getLastDay(localDate));
            courseActivity.setDateOver(dateTime2Str(startDate), dateTime2Str(endDate), dateTime2Str(localDate), dateCourseMap);
        }


    }


    /**
     * A MULTI course goes under every day from courseDate to getEndDate inclusive; any other type
     * goes under courseDate alone. A missing date adds nothing, and a MULTI course whose end is
     * before its start is dropped.
     */
    private void addCourse(CoursesBean coursesBean, Map<String, List<CoursesBean>> dateCourseMap) {
        if ("MULTI".equals(coursesBean.getType())) {
            String strStartDate = coursesBean.courseDate;
            String strEndDate = coursesBean.getEndDate();
            if (!TextUtils.isEmpty(strStartDate) && !TextUtils.isEmpty(strEndDate)) {

                DateTime startDate = new DateTime(strStartDate);
                DateTime endDate = new DateTime(strEndDate);
                if (startDate.isBefore(endDate)) {
                    // Each day before the end is added, the loop stops once the cursor equals the
                    // end, and the call after the loop adds the end day. Example: a three-day
                    // course adds its first and second days, breaks on the third, then adds the
                    // third.
                    while (true) {
                        addCourseToMap(dateCourseMap, startDate, coursesBean);
                        startDate = startDate.plusDays(1);
                        if (startDate.equals(endDate)) {
                            break;
                        }

                    }
                    addCourseToMap(dateCourseMap, startDate, coursesBean);
                } else if (startDate.equals(endDate)) {
                    addCourseToMap(dateCourseMap, startDate, coursesBean);
                }
            }
        } else {
            String strCourseDate = coursesBean.courseDate;
            if (!TextUtils.isEmpty(strCourseDate)) {
                DateTime startDate = new DateTime(strCourseDate);
                addCourseToMap(dateCourseMap, startDate, coursesBean);
            }
        }

    }

    //添加课程，返回按日期分组的课程
    public Map<String, List<CoursesBean>> addNewCourse(CoursesBean coursesBean) {
        // Groups a single course into a new map using the same day rules as the full list.
        Map<String, List<CoursesBean>> dateCourseMap = new Hashtable<>();
        addCourse(coursesBean, dateCourseMap);
        return dateCourseMap;
    }


    /**
     * The day's list is created on first use; duplicates are not checked, so adding one course
     * twice lists it twice for that day.
     */
    private void addCourseToMap(Map<String, List<CoursesBean>> dateCourseMap, DateTime startDate, CoursesBean coursesBean) {
        List<CoursesBean> coursesBeanList = dateCourseMap.get(dateTime2Str(startDate));
        if (coursesBeanList == null) {
            coursesBeanList = new ArrayList<>();
            dateCourseMap.put(dateTime2Str(startDate), coursesBeanList);
        }
        coursesBeanList.add(coursesBean);
    }

    private String dateTime2Str(DateTime dateTime) {
        // Formats in the DateTime's own zone, so keys are local calendar days.
        return dateTime.toString("yyyy-MM-dd");
    }

    public void getAllCourse() {
        formBody = signForm(null);
        start(REQUEST_REGIST);
    }

    public void deleteCourses(String courseId) {
        // The course id is added as a form field named courseId before the body is built.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_DELETE);
    }
}
