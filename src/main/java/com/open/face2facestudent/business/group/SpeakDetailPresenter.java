/*
 * Backs the post detail screen with two restartable requests: the reply list and the post fetched
 * by id. Each request body is stored in a field just before start, and the factory reads that
 * field when it runs. The list callbacks, on success or error, dismiss the loading view, work
 * through the OpenLoadMoreSpeak the activity attached, and call updateList. The comment, like and
 * collect callbacks put the current post into the activity's result so the calling screen can show
 * the new state.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.group.Reply1ListBean;
import com.open.face2facestudent.utils.CommityUtils;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 同学圈详情
 */
public class SpeakDetailPresenter extends CommentAndLikePresenter<SpeakDetailActivity> {

    /**
     * This is the same object the activity displays, so changes such as the commentCount increment
     * show there without copying.
     */
    private BroadSpeak broadSpeak;
    /**
     * Holds the body for the next list request. getSpeakList rebuilds it before each start.
     */
    private MultipartBody getlist;
    public final int REQUEST_LIST = 2;
    /**
     * Assigned by the activity's initList and null until then. Both getSpeakList and the list
     * callbacks depend on it.
     */
    public OpenLoadMoreSpeak loadMoreDefault;
    private MultipartBody getBroadSpeak;
    public final int REQUEST_BOARDSPEAK = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads getlist at call time, so getSpeakList must set it before calling
        // start.
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply1ListBean>>>() {
                    @Override
                    public Observable<OpenResponse<Reply1ListBean>> call() {
                        return TApplication.getServerAPI().getCommentList(getlist);
                    }
                }, new NetCallBack<SpeakDetailActivity, Reply1ListBean>() {
                    @Override
                    public void callBack(SpeakDetailActivity v, Reply1ListBean bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(bean.getContent());
                        v.updateList();
                    }
                }
                , new BaseToastNetError<SpeakDetailActivity>() {
                    @Override
                    public void call(SpeakDetailActivity v, Throwable throwable) {
                        super.call(v, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                        // updateList also runs on failure, which ends a pull-to-refresh that is in
                        // progress.
                        v.updateList();
                        loadMoreDefault.loadMoreError();
                    }
                });

        restartableFirst(REQUEST_BOARDSPEAK, new Func0<Observable<OpenResponse<BroadSpeak>>>() {
                    @Override
                    public Observable<OpenResponse<BroadSpeak>> call() {
                        return TApplication.getServerAPI().getSpeakDetail(getBroadSpeak);
                    }
                }, new NetCallBack<SpeakDetailActivity, BroadSpeak>() {
                    @Override
                    public void callBack(SpeakDetailActivity v, BroadSpeak bean) {
                        // Keeps the fetched post so later list, comment and collect calls use it.
                        broadSpeak = bean;
                        v.initBroadSpeak(bean);
                    }
                }
                , new BaseToastNetError<SpeakDetailActivity>());

    }

    public void setBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
    }

    //添加评论
    @Override
    public void addCommentCallView(SpeakDetailActivity speakDetailActivity, OpenResponse bean) {
        // Incremented before addCommentSuccess so the activity's comment label reads the new
        // count.
        broadSpeak.commentCount++;
        TongjiUtil.tongJiOnEvent(speakDetailActivity, "id_postCommtent_ok");
        speakDetailActivity.addCommentSuccess();
        //通知主页面更新
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        speakDetailActivity.setResult(Activity.RESULT_OK, intent);
        // Clears the anchor and switches to DOWN so the reload after posting starts from the
        // newest replies.
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        getSpeakList();
    }

    //点赞
    @Override
    public void likeCallView(SpeakDetailActivity speakDetailActivity, OpenResponse bean) {
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        speakDetailActivity.setResult(Activity.RESULT_OK, intent);
    }

    //收藏
    @Override
    public void collectCallView(SpeakDetailActivity speakDetailActivity, OpenResponse bean) {
        super.collectCallView(speakDetailActivity, bean);
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        speakDetailActivity.setResult(Activity.RESULT_OK, intent);
        // The toast follows the value the activity's menu handler stored before the request, not
        // anything in the response.
        ToastUtils.showShort(CommityUtils.getCollect(broadSpeak.identification) ? "收藏成功" : "已取消收藏");
    }

    //获取评论列表
    public void getSpeakList() {
        // Requires broadSpeak and loadMoreDefault to be set, that is, after setBroadSpeak or the
        // post fetch and after the activity's initList.
        long topicId = broadSpeak.identification;
        Log.i("onion", "loadMoreDefault.pagerAble" + loadMoreDefault.pagerAble.getPagerParams());
        // The paging parameters come from the container's pagerAble, with the post id added as
        // "topicId".
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getlist = builder.build();
        start(REQUEST_LIST);
    }

    /**
     * topicId is sent as received, including the -1 default when the intent has no "params2".
     */
    public void getBroadSpeak(long topicId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK);
    }
}
