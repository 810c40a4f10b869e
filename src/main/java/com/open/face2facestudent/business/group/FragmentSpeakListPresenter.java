/*
 * Presenter behind SpeakListFragment. On top of the inherited comment, like and collect requests,
 * it registers three restartable requests: the new-topic count, the discovery list and the
 * photo-wall top. Each public method stores its body in a field and then starts the matching id,
 * because the factories read those fields when they run. Comment and like results are ignored
 * here, list errors show a toast, and photo-wall errors are silently dropped.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.DiscoveryBean;
import com.open.face2facestudent.helpers.OrderListHelper;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 讨论小组帖子列表
 */
public class FragmentSpeakListPresenter extends CommentAndLikePresenter<SpeakListFragment> {

    public final int REQUEST_NEWCOUNT = 2;
    public final int REQUEST_LIST = 99;
    private final int REQUEST_PICWALL_LIST = 15;
    private OrderListHelper helper;

    public FragmentSpeakListPresenter() {
        // The key string is built the same way as in ActivitySpeakListPresenter: "clazzTopic" plus
        // the user id and the class id.
        helper = new OrderListHelper(StrUtils.string2md5("clazzTopic" + TApplication.getInstance().userId + TApplication.getInstance().clazzId));
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_NEWCOUNT, new Func0<Observable<OpenResponse<Integer>>>() {
            @Override
            public Observable<OpenResponse<Integer>> call() {
                return TApplication.getServerAPI().getNewSpeakNewCount(requestNewCount);
            }
        }, new NetCallBack<SpeakListFragment, Integer>() {
            @Override
            public void callBack(SpeakListFragment speakListFragment, Integer integer) {
                // Counts of zero or less are dropped, so the fragment is only told when new topics
                // exist.
                if (integer > 0)
                    speakListFragment.onNewCount(integer);
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<DiscoveryBean>>>() {
            @Override
            public Observable<OpenResponse<DiscoveryBean>> call() {
                // onCall sends the body to getDiscovery, so this list is a DiscoveryBean rather
                // than a BroadSpeakListBean.
                return onCall(getListBody);
            }
        }, new NetCallBack<SpeakListFragment, DiscoveryBean>() {
            @Override
            public void callBack(SpeakListFragment speakListFragment, DiscoveryBean broadSpeakBean) {
                speakListFragment.onSccessd(broadSpeakBean);
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            @Override
            public void call(SpeakListFragment speakListFragment, Throwable throwable) {
                // This only delegates to super, so list errors behave exactly like the default
                // BaseToastNetError.
                super.call(speakListFragment, throwable);
            }
        });
        restartableFirst(REQUEST_PICWALL_LIST, new Func0<Observable<OpenResponse<TopPhotoWall>>>() {
            @Override
            public Observable<OpenResponse<TopPhotoWall>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getPhotowallTop(mBody);
            }
        }, new NetCallBack<SpeakListFragment, TopPhotoWall>() {
            @Override
            public void callBack(SpeakListFragment speakListFragment, TopPhotoWall topPhotoWall) {
                // A null photo-wall result leaves the fragment's current photo wall unchanged.
                if (topPhotoWall != null) {
                    speakListFragment.setPhotoWallTop(topPhotoWall);
                }
            }
        }, new BaseToastNetError<SpeakListFragment>() {
            // This empty override means a photo-wall failure shows no toast.
            @Override
            public void call(SpeakListFragment speakListFragment, Throwable throwable) {
            }
        });
    }

    /**
     * Both overrides are empty, so this fragment shows nothing for comment or like responses.
     */
    @Override
    public void addCommentCallView(SpeakListFragment speakListFragment, OpenResponse commentBean) {
    }

    @Override
    public void likeCallView(SpeakListFragment speakListFragment, OpenResponse commentBean) {
    }

    public Observable<OpenResponse<DiscoveryBean>> onCall(MultipartBody baseRequest) {
        return TApplication.getServerAPI().getDiscovery(baseRequest);
    }

    private MultipartBody requestNewCount;

    /**
     * 新帖请求
     */
    public void getNewSpeakCount() {
        MultipartBody.Builder builder = getBuilder();
        // The helper in this presenter is never updated, so it sends whatever maximum the helper
        // holds for its key.
        builder.addFormDataPart("orderList", String.valueOf(helper.getMaxOrderList()));
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        requestNewCount = builder.build();
        start(REQUEST_NEWCOUNT);
    }

    private MultipartBody getListBody;

    /**
     * 讨论小组列表请求
     */
    public void getSpeakList() {
        MultipartBody.Builder builder = getBuilder();
        // The list request carries only the fields getBuilder supplies.
        getListBody = builder.build();
        start(REQUEST_LIST);
    }

    private FormBody mBody;

    public void getPicTopWall() {
        HashMap<String, String> infoMap = new HashMap<>();
        // An empty map is signed, so the photo-wall request has no parameters beyond those
        // signForm adds.
        mBody = signForm(infoMap);
        start(REQUEST_PICWALL_LIST);
    }
}
