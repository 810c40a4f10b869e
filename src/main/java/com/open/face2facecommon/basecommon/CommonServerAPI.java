/*
 * Declares the Retrofit HTTP endpoints shared by the apps: version check, live rooms and
 * recordings, group membership, courses and resources, the photo wall, feature switches, homework,
 * learning-time reports and resource reading tasks. HttpMethods builds the single implementation
 * from this interface. Each call returns an RxJava Observable that emits one OpenResponse
 * envelope, and HttpResponseFunc unwraps it into the data or throws on an error status. Most calls
 * take a FormBody signed with the session uid, token and class id. The course deletion calls and
 * saveGroupDetail take a MultipartBody instead.
 */
package com.open.face2facecommon.basecommon;

import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.VersionInfo;
import com.open.face2facecommon.BuildConfig;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.entity.UploadResourceTime;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.live.RecodeLiveListBean;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths that start with "/" resolve from the host root and ignore any path in the base URL; the
 * rest are added under it. With a base URL whose path is /api/, "course/courseDetail.json" goes to
 * /api/course/courseDetail.json but "/course/delete.json" goes to /course/delete.json.
 */
public interface CommonServerAPI {
    /**
     * Interface fields are implicitly public static final, so this is a fixed copy of the
     * build-time value that callers can reach through the interface.
     */
    String Ease_Pre = BuildConfig.Ease_Pre;


    /**
     * 检测新版本
     *
     * @return
     */
    @GET("appVersion/newest.json")
    Observable<OpenResponse<VersionInfo>> checkVersion();

    /**
     * 获取视频直播记录
     *
     * @param formBody
     * @return
     */
    @POST("/live/getClazzLiveRecordList.json")
    Observable<OpenResponse<RecodeLiveListBean>> getClazzLiveRecordList(@Body FormBody formBody);

    /**
     * 获取直播课堂列表
     *
     * @param formBody
     * @return
     */
    @POST("/live/getRoomList.json")
    Observable<OpenResponse<List<LiveBean>>> getRoomList(@Body FormBody formBody);


    /**
     * 根据直播室编码获取直播室的相关信息
     *
     * @param formBody
     * @return
     */
    @POST("/live/getRoomCode.json")
    Observable<OpenResponse<LiveBean>> getRoomCode(@Body FormBody formBody);


    /**
     * 获取直播Token
     *
     * @param formBody
     * @return
     */
    @POST("/live/getRoomToken.json")
    Observable<OpenResponse<LivingBean>> getRoomToken(@Body FormBody formBody);

    /**
     * 请求判断班级是否在直播
     *
     * @param formBody
     * @return
     */
    @POST("/live/getClazzIsLiving.json")
    Observable<OpenResponse<LivingBean>> getClazzIsLiving(@Body FormBody formBody);


    /**
     * 获取某一分组的详细信息
     *
     * @param formBody
     * @return
     */
    @POST("group/findById.json")
    Observable<OpenResponse<GroupItemBean>> getGroupMsg(@Body FormBody formBody);

    /**
     * 获取资源地址
     *
     * @param body
     * @return
     */
    @POST("resource/getUrl.json")
    Observable<OpenResponse<ResourceUrlBean>> getResourceAddress(@Body FormBody body);



    /**
     * Because of the leading slash this path is taken from the host root. The data comes back as a
     * plain String for the caller to interpret.
     */
    @POST("/live/getIsMaskLiveInterface.json")
    Observable<OpenResponse<String>> getIsMaskLiveInterface(@Body FormBody body);


    /**
     * 获取某一分组下面的人员列表
     *
     * @param formBody
     * @return
     */

    @POST("clazzUserChangeHistory")
    Observable<OpenResponse<ClazzMemberBean>> getClazzMembers(@Body FormBody formBody);


    /**
     * 教师的将学生添加到某个分组
     *
     * @param body
     * @return
     */
    @POST("group/addUser.json")
    Observable<OpenResponse<List<String>>> addUser(@Body FormBody body);


    /**
     * 教师将学生从某个分组移除到另一个分组
     *
     * @param body
     * @return
     */
    @POST("group/moveUser.json")
    Observable<OpenResponse> moveUser(@Body FormBody body);

    /**
     * 教师将学生从某个分组删除
     *
     * @param body
     * @return
     */
    @POST("group/deleteUser.json")
    Observable<OpenResponse> deleteUser(@Body FormBody body);


    /**
     * 获取班级用户未分组列表
     *
     * @param formBody
     * @return
     */

    @POST("group/user/ungrouped.json")
    Observable<OpenResponse<List<ClazzMemberEntity>>> getUnGroupList(@Body FormBody formBody);


    /**
     * 获取全部分组数据
     *
     * @param body
     * @return
     */

    @POST("group/list.json")
    Observable<OpenResponse<List<GroupItemBean>>> getAllGroupList(@Body FormBody body);


    /**
     * 删除某一分组
     *
     * @param body
     * @return
     */
    @POST("group/delete.json")
    Observable<OpenResponse> deleteGroupDetail(@Body FormBody body);


    /**
     * 班长的学生任命
     *
     * @param body
     * @return
     */
    @POST("group/assignLeader.json")
    Observable<OpenResponse> assignLeader(@Body FormBody body);


    /**
     * 保存(添加/修改)某一分组的信息
     *
     * @param body
     * @return
     */
    @POST("group/update.json")
    Observable<OpenResponse<ModifyGroupMsg>> saveGroupDetail(@Body MultipartBody body);


    /**
     * 根据班级获取课程集合/根据条件获取课程集合
     *
     * @param body
     * @return
     */
    @POST("course/getCourseList.json")
    Observable<OpenResponse<List<CoursesBean>>> getCourseList(@Body FormBody body);

    /**
     * Needs a MultipartBody, such as one from CommonPresenter.getBuilder, where the session fields
     * are already added as form parts.
     */
    @POST("/course/delete.json")
    Observable<OpenResponse> deleteCourses(@Body MultipartBody body);

    /**
     * Same multipart form and root-relative path as deleteCourses; only the endpoint differs.
     */
    @POST("/course/deleteCourseResource.json")
    Observable<OpenResponse> deleteCourseResource(@Body MultipartBody body);

    /**
     * Unlike the two course deletions above, this path has no leading slash, so it resolves under
     * the base URL's path.
     */
    @POST("course/courseDetail.json")
    Observable<OpenResponse<CoursesBean>> getCourseDetail(@Body FormBody body);


    /**
     * Uses the raw OpenResponse type, so the payload has no declared type and callers must read
     * its structure themselves.
     */
    @POST("/resource/getById.json")
    Observable<OpenResponse> getResourceDetail(@Body FormBody body);

    /**
     * 获取班级图片墙活动列表
     *
     * @param formBody
     * @return
     */
    @POST("photowall/clazz/activity/list/general.json")
    Observable<OpenResponse<List<PhotoDirectoryRoot>>> getphotowallGeneral(@Body FormBody formBody);


    /**
     * 获取班级精选图片墙
     *
     * @param formBody
     * @return
     */
    @POST("photowall/clazz/best.json")
    Observable<OpenResponse<TopPhotoWall>> getPhotowallTop(@Body FormBody formBody);


    /**
     * 图片墙点赞
     *
     * @param formBody
     * @return
     */
    @POST("photowall/like.json")
    Observable<OpenResponse> like(@Body FormBody formBody);

    /**
     * 删除图片墙
     *
     * @param formBody
     * @return
     */
    @POST("photowall/delete.json")
    Observable<OpenResponse> delete(@Body FormBody formBody);

    /**
      * 查看开关状态表
      *
      * @param formBody
      * @return
      */
    @POST("/funSwitch/getFunSwitch.json")
    Observable<OpenResponse<SwitchBean>> getFunSwitch(@Body FormBody formBody);


    /**
     * 获取作业详情
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkDetail(@Body FormBody formBody);


    /**
     * 上报资源学习时长
     *
     * @return
     */
    @POST("userLearnStatistics/resource/reportLearnTime.json")
    Observable<OpenResponse<UploadResourceTime>> reportLearnTime(@Body FormBody formBody);


    /**
     * 打开资源已读 任务
     *
     * @param formBody
     * @return
     */
    @POST("usertask/readResourceTask.json")
    Observable<OpenResponse<Object>> readResourceTask(@Body FormBody formBody);
    /**
     * 删除直播记录
     *
     * @param formBody
     * @return
     */
    @POST("/live/deleteClazzLiveRecord.json")
    Observable<OpenResponse> deleteLive(@Body FormBody formBody);


    /**
     * The result is a raw OpenResponse, so callers can check only the status and message, not a
     * typed payload.
     */
    @POST("/live/close.json")
    Observable<OpenResponse> getLiveClose(@Body FormBody formBody);


}
