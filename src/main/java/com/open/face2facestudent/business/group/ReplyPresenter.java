/*
 * Runs the two network calls behind Reply2Activity: one page of child replies under a parent
 * comment, and one top-level comment fetched by id. Each public request method builds a multipart
 * body into a field and then calls start. The observable factory registered in onCreate reads that
 * field, so the body must exist before start runs. List results are fed into loadMoreDefault,
 * which the activity assigns, before the activity is told to redraw.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2ListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReplyPresenter extends CommentAndLikePresenter<Reply2Activity> {

    public final int REQUEST_LIST = 1;
    public final int REQUEST_REPLY = 2;
    private MultipartBody getComment2ListRequest;
    private MultipartBody getCommentRequest;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply2ListBean>>>() {

            @Override
            public Observable<OpenResponse<Reply2ListBean>> call() {
                return TApplication.getServerAPI().getComment2List(
                        getComment2ListRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply2ListBean>() {
            @Override
            public void callBack(Reply2Activity reply2Activity, Reply2ListBean loadMoreSpeak) {
                // The page goes to the load-more object before the activity redraws from the list
                // it shares with the adapter.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(loadMoreSpeak.getContent());
                reply2Activity.updateList();
            }
        }, new BaseToastNetError<Reply2Activity>() {
            @Override
            public void call(Reply2Activity reply2Activity, Throwable throwable) {
                super.call(reply2Activity, throwable);
                // The activity is still told to update on failure, so its pull-to-refresh
                // indicator is ended.
                loadMoreDefault.loadMoreError();
                reply2Activity.updateList();
            }
        });

        restartableFirst(REQUEST_REPLY, new Func0<Observable<OpenResponse<Reply1>>>() {

            @Override
            public Observable<OpenResponse<Reply1>> call() {
                return TApplication.getServerAPI().getComment(
                        getCommentRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply1>() {
            @Override
            public void callBack(Reply2Activity reply2Activity, Reply1 reply1) {
                // The fetched top reply lets the activity build its views and start the child list
                // request.
                reply2Activity.initReply(reply1);
            }
        }, new BaseToastNetError<Reply2Activity>());
    }

    public OpenLoadMoreSpeak loadMoreDefault;

    @Override
    public void addCommentCallView(Reply2Activity reply2Activity, OpenResponse openResponse) {
        // After a post, the pager restarts with no anchor in the DOWN direction, so the next list
        // load is handled as a refresh rather than an upward load.
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        TongjiUtil.tongJiOnEvent(reply2Activity, "id_postCommtent_ok");
        reply2Activity.addCommentSuccess();
    }


    @Override
    public void likeCallView(Reply2Activity reply2Activity, OpenResponse openResponse) {

    }

    public void getSpeakList(long identification) {
        Log.i("onion", "params" + loadMoreDefault.pagerAble.getPagerParams());
        // Paging parameters come from the current pager state; parentId limits the list to
        // children of the given comment.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("parentId", String.valueOf(identification));
        getComment2ListRequest = builder.build();
        start(REQUEST_LIST);

    }

    /**
     * Adds only the topicCommentId form field to the base builder before starting the fetch.
     */
    public void getReply(long topicCommentId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicCommentId",String.valueOf(topicCommentId));
        getCommentRequest = builder.build();
        start(REQUEST_REPLY);
    }

}
