/*
 * Declares the app's HTTP calls as a Retrofit service interface, with one method per server
 * endpoint. Each method maps a relative path to a POST or GET request and to a response wrapped in
 * OpenResponse. Almost every method sends a prebuilt OkHttp FormBody or MultipartBody as the raw
 * request body. Those are RequestBody subclasses, so no converter serializes them. Most methods
 * return an RxJava 1 Observable, which makes sense only once an RxJava call adapter is registered.
 * The exception is the streaming file download, which returns a plain Call that the caller runs
 * itself.
 */
package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.ResourceUrlBean;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facecommon.factory.integral.IntegralDetailList;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.studysituation.LearnStatics;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;
import com.open.face2facestudent.factory.bean.BootDiagramBean;
import com.open.face2facestudent.factory.bean.CertficateBean;
import com.open.face2facestudent.factory.bean.DiscoveryBean;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.open.face2facestudent.factory.bean.NoticeList;
import com.open.face2facestudent.factory.bean.NoticeNewBean;
import com.open.face2facestudent.factory.bean.NoticeRemindPointBean;
import com.open.face2facestudent.factory.bean.OrgnizationBean;
import com.open.face2facestudent.factory.bean.QAMessageListBean;
import com.open.face2facestudent.factory.bean.RemoteStudyBean;
import com.open.face2facestudent.factory.bean.ResourceList;
import com.open.face2facestudent.factory.bean.ScheduleInfo;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;
import com.open.face2facestudent.factory.bean.activities.ActivitiesBean;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessageBean;
import com.open.face2facestudent.factory.bean.courses.CoursesListBean;
import com.open.face2facestudent.factory.bean.courses.StudentCoursesBean;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.group.BroadSpeakListBean;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.factory.bean.group.Reply2ListBean;
import com.open.face2facestudent.factory.bean.group.ReplyListBean;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.factory.bean.question.QuestionListBean;
import com.open.face2facestudent.factory.bean.sign.SignTaskList;
import com.open.face2facestudent.factory.bean.work.HomeworkList;
import com.open.face2facestudent.factory.bean.work.UnapproveList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, and the annotations are the only behaviour here.
 * The generic argument of each return type decides how the response JSON is decoded. Some paths
 * are declared more than once with different result types, so the method chosen also picks the
 * decoding target. clazz/getById.json decodes to OrgnizationBean through getClazz and to
 * ClassEntity through getClazzInfo. group/userGroupList.json decodes to ChatGroupItem or
 * GroupItemBean lists. activity/getById.json decodes to ActivityBean or ActiveInfoBean. Methods
 * typed with a raw OpenResponse leave the payload untyped, so callers can rely only on the
 * wrapper's own fields.
 */
public interface ServerAPI {
    /**
     * Interface fields are implicitly public static final. If this string serves as the Retrofit
     * base URL, its path is only "/". Paths that start with "/", such as "/course/list.json",
     * resolve against the host root, and paths without a slash resolve against this directory.
     * Both forms therefore reach the same address here. If the base gained a deeper path, the
     * slash-prefixed endpoints would silently skip that path while the others kept it. Retrofit
     * also rejects a base URL that lacks a trailing slash, so keep the final "/" when changing it.
     */
    String ENDPOINT = "https://api.example/";
    String Ease_Pre = "";

    /**
     * 登录
     */
    @POST("loginBind.json")
    Observable<OpenResponse<List<UserBean>>> login(@Body MultipartBody body);

    /**
     * Posts to login.json instead of the loginBind.json used by login, but it decodes into the
     * same list of UserBean. Code that handles the result of one login call can therefore handle
     * the other unchanged. Sending a MultipartBody makes OkHttp post it as multipart/form-data
     * with a generated boundary. The server must accept that encoding for this path, because the
     * FormBody variants are sent URL-encoded instead.
     */
    @POST("login.json")
    Observable<OpenResponse<List<UserBean>>> mobilelogin(@Body MultipartBody body);

    /**
     * 获取token
     */
    @POST("login/token.json")
    Observable<OpenResponse<String>> getToken(@Body MultipartBody body);

    /**
     * 使用二维码登陆
     */
    @POST("student/qrcode/login.json")
    Observable<OpenResponse> qrCodeLogin(@Body FormBody body);

    /**
     * 切换班级
     */
    @POST("user/getUserClazz.json")
    Observable<OpenResponse<List<UserBean>>> switchClass(@Body MultipartBody body);


    /**
     * 修改个人头像
     */
    @POST("user/updateAvatar.json")
    Observable<OpenResponse<UserBean>> uploadPic(@Body MultipartBody body);

    /**
     * 获取我的收藏列表
     */
    @POST("topiccollect/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyCollectList(@Body MultipartBody body);


    /**
     * The response is a raw OpenResponse, so success or failure can be read only from the wrapper,
     * not from a typed payload. The password fields travel in a MultipartBody that the caller
     * assembles. Field names are not checked here: a wrong or missing part still compiles and is
     * rejected, if at all, only by the server.
     */
    @POST("password/change.json")
    Observable<OpenResponse> updatePWD(@Body MultipartBody body);

    /**
     * 通过返回用户名查验证码
     */
    @POST("sms/verify/code/byusername.json")
    Observable<OpenResponse<String>> getCodeByUserName(@Body MultipartBody body);

    /**
     * 获取用户详情
     */
    @POST("user/userDetail.json")
    Observable<OpenResponse<UserBean>> getPersonalPage(@Body MultipartBody body);

    /**
     * 修改个人资料
     */
    @POST("user/updateInfo.json")
    Observable<OpenResponse> modifyUserInfo(@Body MultipartBody body);

    /**
     * One of the FormBody endpoints, sent as application/x-www-form-urlencoded rather than
     * multipart. Because the parameter type is FormBody and not the wider RequestBody, passing a
     * MultipartBody here is a compile error. The declared type therefore fixes the wire encoding
     * for each endpoint. The payload is decoded as a single String inside OpenResponse. Any
     * structure in that text is left for the caller to parse.
     */
    @POST("system/notification.json")
    Observable<OpenResponse<String>> getNotification(@Body FormBody body);

    /**
     * 重置密码
     */
    @POST("password/reset.json")
    Observable<OpenResponse<UserBean>> resetPwd(@Body FormBody body);

    /**
     * 获取验证码
     */
    @POST("sms/getCode.json")
    Observable<OpenResponse> getSmsCode(@Body MultipartBody body);

    /**
     * 绑定手机号
     */
    @POST("user/bindPhone.json")
    Observable<OpenResponse> bindPhone(@Body MultipartBody body);

    /**
     * 引导页
     */
    @POST("bootDiagram/getByClazzId.json")
    Observable<OpenResponse<BootDiagramBean>> bootDiagram(@Body MultipartBody body);


    /**
     * 通过id获取机构
     */
    @POST("organization/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getOrgnization(@Body FormBody body);

    /**
     * 通过班级id获取班级
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getClazz(@Body FormBody body);

    /**
     * 通过班级id获取生活指南
     */
    @POST("livingGuide/getByClazzId.json")
    Observable<OpenResponse<OrgnizationBean>> getLive(@Body FormBody body);

    /**
     * 通过班级id获取班级
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<ClassEntity>> getClazzInfo(@Body MultipartBody body);

    /**
     * 通过班级id 项目id获取项目
     */
    @POST("project/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getProjectMsg(@Body FormBody body);

    /**
     * 项目介绍
     */
    @POST("project/projectIntroduce.json")
    Observable<OpenResponse<ClassEntity>> getProject(@Body MultipartBody body);

    /**
     * 获取学生所在班级的课程
     */
    @POST("/course/list.json")
    Observable<OpenResponse<CoursesListBean>> getCourses(@Body MultipartBody body);

    /**
     * 根据班级获得课程类型列表
     */
    @POST("/index.json")
    Observable<OpenResponse<CoursesListBean>> getCoursesList(@Body MultipartBody body);

    /**
     * 获取学生首页
     */
    @POST("/v335studentIndex.json")
    Observable<OpenResponse<StudentCoursesBean>> getStudentIndex(@Body FormBody body);

    /**
     * 根据 课程 获得课程下的活动列表
     */
    @POST("/activity/list.json")
    Observable<OpenResponse<List<ActivityBean>>> getAllStatic(@Body FormBody body);

    /**
     * 通过课程id获取课程信息
     */
    @POST("/course/getById.json")
    Observable<OpenResponse<CoursesBean>> getCourseDetail(@Body FormBody body);

    /**
     * 通过课程id获取课程简介
     */
    @POST("/course/getIntroduction.json")
    Observable<OpenResponse<CoursesBean>> getCourseContent(@Body FormBody body);


    /**
     * 获取每日预习列表
     */
    @POST("/course/getByCourseDate.json")
    Observable<OpenResponse<List<CoursesBean>>> getCourse(@Body FormBody body);

    /**
     * 获取一道题
     */
    @POST("qaquestion/getById.json")
    Observable<OpenResponse<QuestionBean>> getQuestionById(@Body MultipartBody body);

    /**
     * 获取答案列表
     */
    @POST("qaanswer/page.json")
    Observable<OpenResponse<Reply1ListBean>> getAnswerList(@Body MultipartBody body);

    /**
     * 提交答案
     */
    @POST("qaanswer/save.json")
    Observable<OpenResponse<QuestionAnswerBean>> addAnswer(@Body MultipartBody body);

    /**
     * 学生创建一道题目
     */
    @POST("qaquestion/save.json")
    Observable<OpenResponse<QuestionBean>> qaCreate(@Body MultipartBody body);

    /**
     * 修改作业
     */
    @POST("homework/editHomework.json")
    Observable<OpenResponse<HomeworkBean>> resetHomework(@Body MultipartBody body);

    /**
     * 创建新活动 答疑 直播
     */
    @POST("activity/save.json")
    Observable<OpenResponse> createCroup(@Body MultipartBody body);

    /**
     * 创建新 答疑
     */
    @POST("activity/save.json")
    Observable<OpenResponse> questionSectionCreate(@Body MultipartBody body);

    /**
     * 修改 答疑
     */
    @POST("activity/edit.json")
    Observable<OpenResponse> questionSectionReset(@Body MultipartBody body);

    /**
     * 删除 答疑
     */
    @POST("activity/delete.json")
    Observable<OpenResponse> deleteActiveById(@Body MultipartBody body);

    /**
     * 保存动态
     */
    @POST("topic/save.json")
    Observable<OpenResponse> topicSave(@Body MultipartBody body);

    /**
     * 获取问题列表
     */
    @POST("qaquestion/list.json")
    Observable<OpenResponse<QuestionListBean>> qaList(@Body MultipartBody body);

    /**
     * 获取活动组
     */
    @POST("group/userGroupList.json")
    Observable<OpenResponse<List<ChatGroupItem>>> userGroupList(@Body FormBody body);

    /**
     * 获取活动组
     */
    @POST("group/userGroupList.json")
    Observable<OpenResponse<List<GroupItemBean>>> userGroupsList(@Body FormBody body);

    /**
     * 获取班级积分排名
     */
    @POST("userIntegral/getRankByClazzId.json")
    Observable<OpenResponse<List<RankingBean>>> getRankByClazzId(@Body FormBody body);

    /**
     * 获取个人积分
     */
    @POST("/userIntegral/getByUserId.json")
    Observable<OpenResponse<RankingBean>> getPersonalIntegral(@Body FormBody body);

    /**
     * 积分明细
     */
    @POST("userIntegral/getDetailsByUserId.json")
    Observable<OpenResponse<IntegralDetailList>> getDetailsByUserId(@Body FormBody body);

    /**
     * 获取推荐任务
     */
    @POST("usertask/recommend.json")
    Observable<OpenResponse<IntegralTaskBean>> getRecommend(@Body FormBody body);

    /**
     * 获取积分任务信息
     */
    @POST("usertask/info/general.json")
    Observable<OpenResponse<IntegralRuleBean>> getGeneral(@Body FormBody body);

    /**
     * 查询某一个课程下分类信息
     */
    @POST("/course/getDefault.json")
    Observable<OpenResponse<ActivitiesBean>> getDefaultCourse(@Body FormBody body);

    /**
     * 查询分类下活动列表
     */
    @POST("/activity/courseActivityList.json")
    Observable<OpenResponse<CoursesTaskBean>> getCourseActivityList(@Body FormBody body);

    /**
     * 查询全部课程
     */
    @POST("/course/getAll.json")
    Observable<OpenResponse<ArrayList<CoursesBean>>> getAllCourse(@Body FormBody body);

    /**
     * 获取积分规则
     */
    @POST("/usertask/{classId}")
    Observable<OpenResponse<IntegralRuleBean>> getIntegralRule(@Path("classId") String classId);


    /**
     * 查询 答疑 活动
     */
    @POST("/activity/getClazzDiscuss.json")
    Observable<OpenResponse<ActivityBean>> getDiscussion(@Body FormBody body);

    /**
     * 查询组讨论类型
     */
    @POST("group/getDiscussType.json")
    Observable<OpenResponse<GroupChatType>> getDiscussType(@Body MultipartBody body);

    /**
     * 获取专属直播的活动信息
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanById(@Body MultipartBody body);

    /**
     * 根据IM ID 获取活动信息
     */
    @POST("activity/getByImId.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanByIMId(@Body MultipartBody body);

    /**
     * 根据活动ID 获取相关信息
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActiveInfoBean>> getActiveById(@Body MultipartBody body);

    /**
     * 根据IM ID 获取组信息
     */
    @POST("group/getByImId.json")
    Observable<OpenResponse<ActivityBean>> getByImId(@Body MultipartBody body);


    /**
     * 提交作业
     */
    @POST("homework/save.json")
    Observable<OpenResponse<HomeworkBean>> writeHomework(@Body MultipartBody body);

    /**
     * 完成签到
     */
    @POST("sign/app/finish.json")
    Observable<OpenResponse> signFinish(@Body FormBody body);

    /**
     * 查询活动状态
     */
    @POST("activity/getActiveStatus.json")
    Observable<OpenResponse<HashMap<String, String>>> hasNewHomeWork(@Body FormBody body);

    /**
     * 查询是否有新通知
     */
    @POST("notice/hasNewNotice.json")
    Observable<OpenResponse<NoticeNewBean>> hasNewNotice(@Body FormBody body);


    /**
     * 发表评论
     */
    @POST("topiccomment/save.json")
    Observable<OpenResponse> addComment(@Body MultipartBody body);

    /**
     * 点赞
     */
    @POST("topiclike/save.json")
    Observable<OpenResponse> addLike(@Body MultipartBody body);

    /**
     * 照片墙点赞
     */
    @POST("photowall/like.json")
    Observable<OpenResponse> like(@Body FormBody body);

    /**
     * 添加收藏
     */
    @POST("topiccollect/save.json")
    Observable<OpenResponse> addCollect(@Body MultipartBody body);

    /**
     * 取消收藏
     */
    @POST("topiccollect/cancel.json")
    Observable<OpenResponse> cancelCollect(@Body MultipartBody body);

    /**
     * 获取评论列表
     */
    @POST("topiccomment/page.json")
    Observable<OpenResponse<Reply1ListBean>> getCommentList(@Body MultipartBody body);

    /**
     * 获取全部点赞
     */
    @POST("topiclike/getAll.json")
    Observable<OpenResponse> getTopicLikes(@Body MultipartBody body);

    /**
     * 删除照片墙图片
     */
    @POST("photowall/delete.json")
    Observable<OpenResponse> delete(@Body FormBody body);

    /**
     * 获取全部收藏
     */
    @POST("topiccollect/getAll.json")
    Observable<OpenResponse> getTopicCollects(@Body MultipartBody body);


    /**
     * 发布动态
     */
    @POST("business/topic/addTopic.json")
    Observable<OpenResponse<BroadSpeak>> speakCreate(@Body MultipartBody body);

    /**
     * 获取通知列表
     */
    @POST("notice/page.json")
    Observable<OpenResponse<NoticeList>> getNoticeList(@Body MultipartBody body);

    /**
     * 获取通知详情
     */
    @POST("notice/getById.json")
    Observable<OpenResponse<NoticeBean>> getNotice(@Body MultipartBody body);

    /**
     * 创建通知
     */
    @POST("notice/save.json")
    Observable<OpenResponse<NoticeBean>> createNotice(@Body MultipartBody body);

    /**
     * 查询评论
     */
    @POST("topiccomment/getById.json")
    Observable<OpenResponse<Reply1>> getComment(@Body MultipartBody body);

    /**
     * 获取第二层评论
     */
    @POST("topiccomment/getSecondComment.json")
    Observable<OpenResponse<Reply2ListBean>> getComment2List(@Body MultipartBody body);

    /**
     * 获取一段时间内新广播数量
     */
    @POST("topic/getNewestCount.json")
    Observable<OpenResponse<Integer>> getNewSpeakNewCount(@Body MultipartBody body);

    /**
     * 删除学生
     */
    @POST("user/deleteStudent.json")
    Observable<OpenResponse> deleteStudent(@Body MultipartBody body);

    /**
     * 发布作业
     */
    @POST("homework/V330/save.json")
    Observable<OpenResponse<HomeworkBean>> saveHomework(@Body MultipartBody body);

    /**
     * 保存作业草稿
     */
    @POST("homework/V330/draft/save.json")
    Observable<OpenResponse<HomeworkBean>> saveHomework2Draft(@Body MultipartBody body);

    /**
     * 保存课程
     */
    @POST("course/save.json")
    Observable<OpenResponse<CoursesBean>> createCourses(@Body MultipartBody body);

    /**
     * 获取课程 活动列表
     */
    @POST("activity/defaultCourseActivityList.json")
    Observable<OpenResponse<CoursesTaskBean>> defaultCourseActivityList(@Body FormBody body);

    /**
     * 评论作业
     */
    @POST("homworkcomment/saveHomeworkComment.json")
    Observable<OpenResponse<HomeworkBean>> commentHomework(@Body MultipartBody body);

    /**
     * 作业评分
     */
    @POST("homework/markScore.json")
    Observable<OpenResponse> homeworkMark(@Body MultipartBody body);

    /**
     * 删除课程
     */
    @POST("/course/delete.json")
    Observable<OpenResponse> deleteCourses(@Body MultipartBody body);

    /**
     * 课程 活动组
     */
    @POST("activity/getDiscussList.json")
    Observable<OpenResponse<List<ChatGroupItem>>> getDiscussList(@Body FormBody body);

    /**
     * 查询远程学习状态
     */
    @POST("remoteStudy/status.json")
    Observable<OpenResponse<RemoteStudyBean>> getTelearningSwitch(@Body FormBody body);

    /**
     * 获取资源详情
     */
    @POST("/resource/getById.json")
    Observable<OpenResponse<ResourceBean>> getResourceDetail(@Body FormBody body);

    /**
     * 举报动态
     */
    @POST("business/topic/report.json")
    Observable<OpenResponse> reportSpeak(@Body MultipartBody body);

    /**
     * 发表课程留言
     */
    @POST("messageBoard/save.json")
    Observable<OpenResponse> addCourseMessage(@Body MultipartBody body);


    /**
     * 获取消息提醒数
     */
    @POST("message/countAfter.json")
    Observable<OpenResponse<NoticeRemindPointBean>> getnoticeRemindPoint(@Body MultipartBody body);

    /**
     * 查询资源下载地址
     */
    @POST("resource/getUrl.json")
    Observable<OpenResponse<ResourceUrlBean>> getResourceAddress(@Body FormBody body);

    /**
     * 获取课程留言列表
     */
    @POST("messageBoard/getMessageBoard.json")
    Observable<OpenResponse<CourseMessageBean>> getCourseMessageList(@Body FormBody body);

    /**
     * 获取签到记录列表
     */
    @POST("sign/record/list.json")
    Observable<OpenResponse<SignTaskList>> signTaskList(@Body FormBody body);

    /**
     * 查询资源学习状态
     */
    @POST("userLearnStatistics/resource/learn/status.json")
    Observable<OpenResponse<LearnStatics>> userLearnStatistics(@Body FormBody body);

    /**
     * 查询学生班级学习总统计
     */
    @POST("userLearnStatistics/findByClazzId.json")
    Observable<OpenResponse<List<SituationItemBean>>> userLearnStatisticsByClazzId(@Body FormBody body);

    /**
     * 查询学生班级一下所以课程的统计
     */
    @POST("userLearnStatistics/findByUserId.json")
    Observable<OpenResponse<StudentStudySituation>> userLearnStatisticsByUserId(@Body FormBody body);

    /**
     * 查询发现
     */
    @POST("discovery.json")
    Observable<OpenResponse<DiscoveryBean>> getDiscovery(@Body MultipartBody body);

    /**
     * 绑定极光推送设备
     */
    @POST("jpush/bindDevice.json")
    Observable<OpenResponse> registJPush(@Body MultipartBody body);

    /**
     * 绑定极光推送
     */
    @POST("jpush/bindUser.json")
    Observable<OpenResponse> bindJPush(@Body MultipartBody body);

    /**
     * 解绑极光推送
     */
    @POST("jpush/unbindUser.json")
    Observable<OpenResponse> logout(@Body MultipartBody body);

    /**
     * 查询全部班级成员
     */
    @POST("clazzUserChangeHistory")
    Observable<OpenResponse<ClazzMemberBean>> getClazzMembers(@Body FormBody body);

    /**
     * 查询我的动态
     */
    @POST("topic/getMine.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMySpeakList(@Body MultipartBody body);

    /**
     * 查询动态详情
     */
    @POST("topic/getById.json")
    Observable<OpenResponse<BroadSpeak>> getSpeakDetail(@Body MultipartBody body);

    /**
     * 查询最新动态
     */
    @POST("topic/page.json")
    Observable<OpenResponse<BroadSpeakListBean>> getSpeakList(@Body MultipartBody body);

    /**
     * 查询问答提醒(老师回复)
     */
    @POST("message/messageQaAnswer/page.json")
    Observable<OpenResponse<QAMessageListBean>> messageqaanswer(@Body MultipartBody body);

    /**
     * 查询评论提醒
     */
    @POST("message/messageTopicComment/page.json")
    Observable<OpenResponse<ReplyListBean>> topicComments(@Body MultipartBody body);

    /**
     * 查询点赞提醒
     */
    @POST("message/messageTopicLike/page.json")
    Observable<OpenResponse<ReplyListBean>> topicLikes(@Body MultipartBody body);

    /**
     * 查询我的评论
     */
    @POST("topiccomment/myComment.json")
    Observable<OpenResponse<ReplyListBean>> getMyComment(@Body MultipartBody body);

    /**
     * 查询我的点赞
     */
    @POST("topiclike/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyPraiseList(@Body MultipartBody body);

    /**
     * 查询已获得证书
     */
    @POST("certficate/list.json")
    Observable<OpenResponse<List<CertficateBean>>> getMyCertficateList(@Body FormBody body);

    /**
     * 检查版本更新
     */
    @GET("appVersion/newest.json")
    Observable<OpenResponse<VersionInfo>> checkVersion();

    /**
     * 获取资源列表 没有分类
     */
    @POST("resource/v2/list.json")
    Observable<OpenResponse<ResourceList>> getResourceList(@Body FormBody body);

    /**
     * 获取资源列表 有分类
     */
    @POST("resource/list.json")
    Observable<OpenResponse<ResourceList>> getResourceTypeList(@Body MultipartBody body);

    /**
     * 查看资源，增加浏览量
     */
    @POST("resource/view.json")
    Observable<OpenResponse> resourceview(@Body FormBody body);

    /**
     * 查看课程表
     */
    @POST("schedule/get.json")
    Observable<OpenResponse<ScheduleInfo>> scheduleGet(@Body FormBody body);

    /**
     * 获取问卷
     */
    @POST("questionpaper/getById.json")
    Observable<OpenResponse<QAResultBean>> getquestionnaireById(@Body FormBody body);

    /**
     * 获取问卷详情
     */
    @POST("questionpaper/detail.json")
    Observable<OpenResponse<QAResultBean>> getquestionnaireDetail(@Body FormBody body);

    /**
     * 提交问卷
     */
    @POST("questionanswer/save.json")
    Observable<OpenResponse<QAResultBean>> submitQA(@Body FormBody body);

    /**
     * 保存照片墙图片
     */
    @POST("photowall/save.json")
    Observable<OpenResponse> savePhotoWall(@Body MultipartBody body);

    /**
     * 获取照片墙列表
     */
    @POST("photowall/page.json")
    Observable<OpenResponse<PhotoWallList>> getPhotoWallList(@Body FormBody body);

    /**
     * 查询完成状态
     */
    @POST("homework/V330/status.json")
    Observable<OpenResponse<HomeWorkStatus>> getHomeworkStatus(@Body MultipartBody body);

    /**
     * 特殊下载
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * 根据用户和活动获取作业
     */
    @POST("homework/getByUserAndActivity.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkById(@Body MultipartBody file);

    /**
     * 获取作业列表
     */
    @POST("homework/list.json")
    Observable<OpenResponse<HomeworkList>> getHomeworkList(@Body MultipartBody file);

    /**
     * 获取学习统计的活动列表
     */
    @POST("/userLearnStatistics/getActivityList.json")
    Observable<OpenResponse<List<ActivityBean>>> getActivityList(@Body FormBody file);

    /**
     * 获取作业详情
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>> getHomeworkDetail(@Body MultipartBody file);

    /**
     * 获得等待评分列表
     */
    @POST("activity/waitScore.json")
    Observable<OpenResponse<UnapproveList>> getWaitScoreHomeworkList(@Body MultipartBody file);

    /**
     * 获得作业评论列表
     */
    @POST("homworkcomment/list.json")
    Observable<OpenResponse<HomeworkList>> getCommentListk(@Body MultipartBody file);

    /**
     * 获得小组作业列表
     */
    @POST("homework/V336/group/list.json")
    Observable<OpenResponse<HomeworkList>> groupHomeworkPage(@Body MultipartBody file);

    /**
     * 上传资源
     */
    @POST("resource/save.json")
    Observable<OpenResponse<UrlResourceEntity>> uploadRes(@Body MultipartBody file);

    /**
     * 启动任务
     */
    @POST("usertask/strarUpTask.json")
    Observable<OpenResponse> strarUpTask(@Body MultipartBody file);

    /**
     * 阅读资源任务
     */
    @POST("usertask/readResourceTask.json")
    Observable<OpenResponse> readResourceTask(@Body MultipartBody file);

    /**
     * 聊天任务
     */
    @POST("usertask/chatTask.json")
    Observable<OpenResponse> chatTask(@Body MultipartBody file);


}
