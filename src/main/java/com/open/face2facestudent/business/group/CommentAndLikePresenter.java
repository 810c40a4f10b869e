/*
 * Abstract base presenter that sends comment, like and collect requests for a topic view. onCreate
 * registers four restartable requests, and each factory reads a body field when it runs. Each
 * public request method builds its body with getBuilder, stores it in that field, then starts the
 * matching id. Server results go to the abstract addCommentCallView and likeCallView. Both collect
 * and cancel-collect results go to collectCallView, which does nothing unless a subclass overrides
 * it. viewLike adds a local duplicate check, a connectivity check and an optimistic update of the
 * count on screen before sending the like.
 */
package com.open.face2facestudent.business.group;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCompleteBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.utils.CommityUtils;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public abstract class CommentAndLikePresenter<View> extends BasePresenter<View> {
    /**
     * Subclasses register their own ids on the same presenter, such as 2, 15 and 99 in
     * FragmentSpeakListPresenter, so these four values are kept apart from theirs.
     */
    protected final int REQUEST_ADDCOMMENT = 107;
    protected final int REQUEST_LIKE = 108;
    protected final int REQUEST_COLLECT = 109;
    protected final int REQUEST_CANCELCOLLECT = 110;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addComment(commentRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View view, OpenResponse commentBean) {
                addCommentCallView(view, commentBean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addLike(likeRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View view, OpenResponse likeBean) {
                likeCallView(view, likeBean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_COLLECT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().addCollect(collectRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View view, OpenResponse collectBean) {
                collectCallView(view, collectBean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_CANCELCOLLECT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Cancel sends the same collectRequest body as collect; only the request id chosen
                // in setCollect tells them apart.
                return TApplication.getServerAPI().cancelCollect(collectRequest);
            }
        }, new NetCompleteBack<View>() {
            @Override
            public void onComplete(View view, OpenResponse collectBean) {
                collectCallView(view, collectBean);
            }
        }, new BaseToastNetError());
    }

    /**
     * 处理view
     */
    public abstract void addCommentCallView(View view, OpenResponse commentBean);

    /**
     * 处理view
     */
    public abstract void likeCallView(View view, OpenResponse commentBean);

    /**
     * 收藏，取消收藏处理
     */
    public void collectCallView(View view, OpenResponse commentBean) {}


    private MultipartBody commentRequest;

    /**
     * 评论 请求
     */
    public void addCommentRequest(long topicId, String content, long toUserId, @Nullable Long parentId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        // A null or 0 parentId marks a top-level comment, which sends neither parentId nor
        // toUserId, even if a toUserId is given. For a reply, a toUserId of -1 means no addressee.
        // Example: addCommentRequest(5, "hi", -1, 12L) sends topicId 5, parentId 12 and content
        // "hi", without toUserId.
        if (parentId != null && parentId != 0) {
            builder.addFormDataPart("parentId", String.valueOf(parentId));
            if (toUserId != -1) {
                builder.addFormDataPart("toUserId", String.valueOf(toUserId));
            }
        }
        builder.addFormDataPart("content", content);
        commentRequest = builder.build();
        start(REQUEST_ADDCOMMENT);
    }

    private MultipartBody likeRequest;

    /**
     * 点赞 请求
     */
    public void setLike(long topicId, int isLike) {
        MultipartBody.Builder builder = getBuilder();
        // "add" carries the isLike int as text; viewLike always passes 1, so this path only adds
        // likes.
        builder.addFormDataPart("add", String.valueOf(isLike));
        Log.i("onion", "topicId"+ topicId);
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        likeRequest = builder.build();
        start(REQUEST_LIKE);
    }

    /**
     * 点赞
     */
    public void viewLike(BroadSpeak broadSpeak, TextView likeCount) {
        // 判断是否赞过

        if (CommityUtils.getPraise(broadSpeak.getIdentification())) {
            ToastUtils.showShort("已经赞过了");
        } else {
            ConnectivityManager manager = (ConnectivityManager) TApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no ConnectivityManager, nothing happens at all: no toast, no count change and
            // no request.
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (null == info || !info.isConnected()) {
                    Toast.makeText(TApplication.getInstance(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                } else {
                    // Only in the CONNECTED state does the like go through. It is first recorded
                    // locally so a second tap is refused, then the count and TextView are updated
                    // before the server answers. For example, a likeCount of 3 shows as "4" with
                    // the view selected, and then setLike sends add=1.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        CommityUtils.setPraise(broadSpeak.getIdentification());
                        broadSpeak.likeCount = broadSpeak.likeCount + 1;
                        likeCount.setSelected(true);
                        likeCount.setText(String.valueOf(broadSpeak.likeCount));
                        // 发布赞
                        setLike(broadSpeak.getIdentification(), 1);
                    }
                }
            }
        }
    }

    private MultipartBody collectRequest;

    /**
     * 收藏 请求
     */
    public void setCollect(long topicId, boolean isLike) {
        MultipartBody.Builder builder = getBuilder();
        Log.i("onion", "isLike"+ isLike);
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        collectRequest = builder.build();
        // true starts the collect request and false starts the cancel; both bodies carry only
        // topicId.
        start(isLike? REQUEST_COLLECT: REQUEST_CANCELCOLLECT);
    }
}
