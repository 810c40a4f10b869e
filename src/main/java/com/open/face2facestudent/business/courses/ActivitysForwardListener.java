/*
 * Turns a tap on an ActivityBean into an Intent and starts the matching screen. getBeanType picks
 * the route: 0 dispatches on the getType string, and 120 dispatches on getResourceType after
 * resView has sent a view-count request. Any other bean type, or an activity type no branch
 * matches, leaves the intent null, so nothing starts. Each target screen reads its positional
 * "params1"… extras in its own way, so the keys and their order must stay in step with that
 * screen.
 */
package com.open.face2facestudent.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.OnViewClickListener;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.coursemessage.CoursesMessageActivity;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.open.face2facestudent.business.question.QuestionListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.ease.ChatActivity;

import okhttp3.FormBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Has no fields, so one instance can serve any number of rows and calls.
 */
public class ActivitysForwardListener implements OnViewClickListener<ActivityBean> {
    
    @Override
    public void onViewClick(Activity context, View view,
            ActivityBean activityBean) {
        //1. 根据 type 类型跳转
        String type = activityBean.getType();
        // Stays null unless a branch matches; the null check at the end is what keeps unknown
        // types from starting anything.
        Intent intent = null;

        //0-活动类型，120-资源类型
        switch (activityBean.getBeanType()){
            // Activity items. Each comparison calls equals on the literal, so a null type matches
            // no branch and the method ends with no screen and no error.
            case 0:
                if ("QA".equals(type)) {
                    // Every activity branch except PHOTOWALL first passes its own event key to
                    // TongjiUtil.tongJiOnEvent before building the intent.
                    TongjiUtil.tongJiOnEvent(context, "id_reply_view");
                    intent = new Intent(context, QuestionListActivity.class);
                    intent.putExtra("params1", activityBean);
                } else if ("EVALUATION".equals(type)) {
                    TongjiUtil.tongJiOnEvent(context, "id_evaluation_view");
                    intent = new Intent(context, QADetailActivity.class);
                    // The identification is joined to "" so the extra is a String, e.g. 42 becomes
                    // "42". The view's tag is cast to String, so the caller must set a String tag,
                    // or none, on the tapped view.
                    intent.putExtra("params1", "" + activityBean.getIdentification());
                    intent.putExtra("params2", "EVALUATION");
                    intent.putExtra("params3", (String) view.getTag());

                } else if ("INTROSPECTION".equals(type)) {
                    TongjiUtil.tongJiOnEvent(context, "id_reflection_view");
                    intent = new Intent(context, QADetailActivity.class);
                    intent.putExtra("params1", "" + activityBean.getIdentification());
                    intent.putExtra("params2", "INTROSPECTION");
                    intent.putExtra("params3", (String) view.getTag());
                } else if ("LEAVEMESSAGE".equals(type)) {//留言板
                    TongjiUtil.tongJiOnEvent(context, "id_messageboard_view");
                    intent = new Intent(context, CoursesMessageActivity.class);
                    intent.putExtra("intentstring", (String)view.getTag());
                    // LEAVEMESSAGE is the only route that adds FLAG_ACTIVITY_NEW_TASK. It passes
                    // the tag under "intentstring", not "params3".
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("params1", activityBean);
                } else if ("HOMEWORK".equals(type)) {//作业
                    TongjiUtil.tongJiOnEvent(context, "id_homework_view");
                    intent = new Intent(context, WorkActivity.class);
                    intent.putExtra("params1", activityBean);
                }else if ("DISCUSS".equals(type)) {//话题讨论
                    TongjiUtil.tongJiOnEvent(context, "id_talk_view");
                    intent = new Intent(context,ChatActivity.class);
                    intent.putExtra("params1", activityBean);
                    intent.putExtra("chatType", 2);
                }else if ("VOTE".equals(type)) {//投票
                    TongjiUtil.tongJiOnEvent(context, "id_vote_view");
                    intent = new Intent(context, VoteDetailActivity.class);
                    String identification = activityBean.getIdentification()+"";
                    intent.putExtra("params1", identification);
                    intent.putExtra("params2", "VOTE");
                }else if ("QUESTIONNAIRE".equals(type)) {//问卷调查
                    TongjiUtil.tongJiOnEvent(context, "id_qusetionnaire_view");
                    intent = new Intent(context, QADetailActivity.class);
                    String identification = activityBean.getIdentification() +"";
                    intent.putExtra("params1", identification);
                    intent.putExtra("params2", "QUESTIONNAIRE");
                }else if ("PHOTOWALL".equals(type)) {//照片墙
                    // No event key is sent here. Besides the identification, this route forwards
                    // the title and the course id and name.
                    intent = new Intent(context, PictureWallListActivity.class);
                    String identification = activityBean.getIdentification() +"";
                    intent.putExtra("params1", identification);
                    intent.putExtra("params6",activityBean.getTitle());
                    intent.putExtra("courseId",activityBean.getCourseId());//课程id
                    intent.putExtra("courseName",activityBean.getCourseName());//课程名称
                }
                break;
            // Resource items. type is reassigned to the resource type, so the branches below and
            // every "params4" extra use it, not the activity type.
            case 120:
                //2. 根据 ResourceType 类型跳转
                //ActivityBean: ResourceId  ResourceType
                type = activityBean.getResourceType();
                long resourceId = activityBean.getResourceId();
                // Any nonzero clazzId counts as submitted: clazzId 0 gives false and 15 gives
                // true. The result is sent as "params7".
                boolean isSubmit = activityBean.getClazzId() == 0 ? false : true;
                // Runs before a branch is chosen, so a count request goes out for every resource
                // tap, including FOLDER and unknown types. It is asynchronous, so the screen
                // starts without waiting for it.
                resView(resourceId);

                if ("VIDEO".equals(type)) {
                    String videoId = activityBean.getLinkUrl();
                    String title = activityBean.getName();
                    intent = new Intent(context, PlayActivity.class);
                    intent.putExtra("params1", videoId);
                    intent.putExtra("params2", title);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", resourceId);
                    intent.putExtra("params6",activityBean.isCheckDelete());
                    intent.putExtra("notShowShareBtn",activityBean.isNotShowShareBtn());
                    intent.putExtra("params7",isSubmit);
                } else if("TEXT".equals(type)){
                    intent = new Intent(context, WebViewActivity.class);
                    // Only TEXT builds its address, by formatting the res_text_type_url string
                    // with the server address and resource id. URL, PDF and the fallback pass
                    // getLinkUrl as they are.
                    String url = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, TApplication.getServerAddress(), resourceId);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", activityBean.getName());
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", resourceId);
                    intent.putExtra("params6",activityBean.isCheckDelete());
                    intent.putExtra("notShowShareBtn",activityBean.isNotShowShareBtn());
                    intent.putExtra("params7",isSubmit);
                } else if ("URL".equals(type)) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("params1", activityBean.getLinkUrl());
                    intent.putExtra("params2", activityBean.getName());
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", resourceId);
                    intent.putExtra("params6",activityBean.isCheckDelete());
                    intent.putExtra("notShowShareBtn",activityBean.isNotShowShareBtn());
                    intent.putExtra("params7",isSubmit);
                } else if ("PDF".equals(type)) {
                    intent = new Intent(context, ResourceDetailActivity.class);
                    intent.putExtra("params1", activityBean.getLinkUrl());
                    intent.putExtra("params2", activityBean.getName());
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", resourceId);
                    intent.putExtra("params6",activityBean.isCheckDelete());
                    intent.putExtra("notShowShareBtn",activityBean.isNotShowShareBtn());
                    intent.putExtra("params7",isSubmit);
                }  else if("FOLDER".equals(type)) {
                    // FOLDER sends only the id, as a string, and the title. None of the
                    // checkDelete, share or submit flags are passed here.
                    String parentId = String.valueOf(resourceId);
                    String title =  activityBean.getName();
                    intent = new Intent(context, ResourceFolderActivity.class);
                    intent.putExtra("params1", parentId);
                    intent.putExtra("params2", title);
                } else{

                    // Any other resource type, null included, opens ResourceDetailActivity with
                    // the same extras as PDF.
                    intent = new Intent(context, ResourceDetailActivity.class);
                    intent.putExtra("params1", activityBean.getLinkUrl());
                    intent.putExtra("params2", activityBean.getName());
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", resourceId);
                    intent.putExtra("params6",activityBean.isCheckDelete());
                    intent.putExtra("notShowShareBtn",activityBean.isNotShowShareBtn());
                    intent.putExtra("params7",isSubmit);
                }
                break;
            default:
                break;
        }

        if(intent != null){
            context.startActivity(intent);
        }
    }

    /**
     * Posts uid, token and clazzId from TApplication, plus the resource id, as a form. The call
     * runs on the io scheduler and delivers on the main thread. Both handlers are empty, so
     * success and failure are dropped and the caller never learns the outcome.
     */
    private void resView(long resourceId) {
        //更新阅读数
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uid", String.valueOf(TApplication.getInstance().getUserId_2()))
                .add("token", TApplication.getInstance().getToken())
                .add("clazzId", String.valueOf(TApplication.getInstance().getClazzId()))
                .add("id", ""+resourceId);

        // The Observable does nothing until subscribe is called.
        Observable<OpenResponse> observable = TApplication.getServerAPI().resourceview(builder.build());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        //更新阅读成功
                    }
                }, new Action1<Throwable>() {
                    // Passing an error action keeps RxJava from raising
                    // OnErrorNotImplementedException when the request fails.
                    @Override
                    public void call(Throwable throwable) {
                        //更新阅读失败
                    }
                });


    }
}
