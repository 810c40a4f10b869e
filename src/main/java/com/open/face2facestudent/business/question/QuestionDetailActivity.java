/*
 * Shows one question with its answers and a reply box. The question comes either as a serialized
 * object in the launch intent or, when that is missing, from a server request by id, whose
 * presenter callback calls initBroadSpeak. Both paths call initView before getListData: initList
 * builds the load-more container and stores it in the presenter's loadMoreDefault, and the
 * presenter reads its paging state for every answer-list request. The presenter fills the shared
 * answer list and calls updateList. After a reply is posted it calls addCommentSuccess.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreGroupRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.question.QuestionAnswerBean;
import com.open.face2facestudent.factory.bean.question.QuestionBean;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(QuestionDetailPresenter.class)
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> {
    /**
     * Header holding the question itself. It is added to the adapter before a 15dp spacer, so
     * answers start below both.
     */
    private View               headView     = null;
    private UserInfoCommonAdapter<QuestionAnswerBean> adapter;
    QuestionBean      questionBean;
    RecyclerView                              rv_reply;
    /**
     * Raw list shared by the adapter and the load-more container. The container fills it and the
     * adapter renders it, so only a notify is needed after a load.
     */
    private List questionAnswerBeans = new ArrayList<>();
    private TextView tv_see_more_up;
    private EditText et_input; //输入
    private TextView btn_send; //发布按钮
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks throw InputNullException with the quoted message, which is shown as a
            // toast. A length of 500 passes and 501 fails. The keyboard is closed whether or not
            // the send went through.
            if (v.getId() == R.id.btn_send) {
                try {
                    String value = StrUtils.checkEditString(et_input,"请输入发帖内容" );
                    StrUtils.checkString(value.length()<501,"发帖不能超过500字" );
                    getPresenter().addAnswer(value);
                    DialogManager.getInstance().showNetLoadingView(QuestionDetailActivity.this);
                } catch (InputNullException e) {
                    showToast(e.getMessage());
                }
                ScreenUtils.closeKeybord(QuestionDetailActivity.this);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakdetail);
        // The two branches reach initView and getListData by different routes. With no bean, the
        // ids default to -1 when absent. The view is built only after the presenter's callback
        // delivers the question to initBroadSpeak.
        questionBean = (QuestionBean) getIntent().getSerializableExtra("params1");
        if (questionBean !=null) {
            getPresenter().setQuestion(questionBean);
            initView();
            getListData();
        }else {
            long questionId = getIntent().getLongExtra("params2",-1);
            long activityId = getIntent().getLongExtra("params3",-1);
            long couriseId  = getIntent().getLongExtra("intentCourseId",-1);
            getPresenter().getQuestion(activityId,couriseId,questionId);
            DialogManager.getInstance().showNetLoadingView(this);
        }
    }

    /**
     * Called by the presenter after the by-id fetch succeeds. The presenter has already stored the
     * bean, which getAnswerList needs. The view must be built before the list request, because
     * that request dereferences the load-more container that initList creates.
     */
    public void initBroadSpeak(QuestionBean questionBean) {
        this.questionBean=questionBean;
        initView();
        DialogManager.getInstance().dismissNetLoadingView();
        getListData();
    }


    private void initList() {
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        headView = View.inflate(this, R.layout.open_question_detail_headview, null);

        tv_see_more_up = (TextView)headView.findViewById(R.id.tv_see_more_up);

        // Defaults to 0 when the launching intent carries no "orderId". The value is handed
        // straight to the load-more container.
        long  orderList= getIntent().getLongExtra("orderId",0);

        adapter = new UserInfoCommonAdapter<QuestionAnswerBean>(R.layout.item_que_answer,questionAnswerBeans);

        // The footer override builds a hidden footer with an empty-state message and icon, and
        // registers it as both the load-more view and its UI handler.
        OpenLoadMoreSpeak loadMoreContainer = new OpenLoadMoreSpeak(this, questionAnswerBeans,tv_see_more_up,orderList) {
            @Override
            public void useDefaultFooter() {
                LoadMoreGroupRecyclerView loadMoreGroupRecyclerView = new LoadMoreGroupRecyclerView(QuestionDetailActivity.this);
                loadMoreGroupRecyclerView.updateEmptyView("暂时没有数据", R.mipmap.noting_icon);
                loadMoreGroupRecyclerView.setVisibility(View.GONE);
                setLoadMoreView(loadMoreGroupRecyclerView);
                setLoadMoreUIHandler(loadMoreGroupRecyclerView);
            }
        };
        loadMoreContainer.setLoadMoreHandler(
                new LoadMoreHandler() {
                    @Override
                    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                        getListData();
                    }
                });
        ((QuestionDetailPresenter) getPresenter()).loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();

        adapter.addHeaderView(headView);
        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 15f)));
        adapter.addHeaderView(view);
        rv_reply.setAdapter(adapter);

        // Passes the touch to the list's own handler so scrolling still works, closes the
        // keyboard, and returns true to consume the event.
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(QuestionDetailActivity.this);
                return true;
            }
        });
        loadMoreContainer.onLoading();
    }

    private void getListData() {
        getPresenter().getAnswerList();
    }

    /**
     * Rewrites every header field from questionBean on each call. The role view is first given raw
     * text and then passed to CommityUtils.setRole. The photo grid is hidden when the image list
     * is null or empty. An answer count of 3 renders as "3人回答".
     */
    private void setHeadViewData() {
        SimpleDraweeView dv_avatar = (SimpleDraweeView) headView.findViewById(R.id.top_pic);
        AvatarHelper     avatarHelper= new AvatarHelper();
        avatarHelper.initAvatar(dv_avatar,questionBean.getAvatar(),questionBean.getUserId(),TApplication.getInstance().clazzId+"");
        TextView tv_name = (TextView) headView.findViewById(R.id.top_name_tv);
        tv_name.setText(questionBean.getUserName());
        tv_name = (TextView) headView.findViewById(R.id.top_role_tv);
        tv_name.setText(questionBean.getRole());
        tv_name = (TextView) headView.findViewById(R.id.top_date_tv);
        tv_name.setText(questionBean.getDate());

        tv_name = (TextView) headView.findViewById(R.id.content_content_tv);
        tv_name.setText(questionBean.getContent());
        // Lifts any line limit so the question body is shown in full.
        tv_name.setMaxLines(Integer.MAX_VALUE);

        tv_name = (TextView) headView.findViewById(R.id.content_title_tv);
        tv_name.setText(questionBean.getTitle());

        tv_name = (TextView) headView.findViewById(R.id.top_role_tv);
        CommityUtils.setRole(tv_name,questionBean.getRole());

        List<ImageInfo> imagePhotos=questionBean.getImageList();
        NineGridView    ngv_photo=(NineGridView) headView.findViewById(R.id.content_ngv);
        if(imagePhotos==null || imagePhotos.isEmpty()){
            ngv_photo.setVisibility(View.GONE);
        }else{
            ngv_photo.setVisibility(View.VISIBLE);
            ngv_photo.setAdapter(new NineGridViewClickAdapter(mContext,imagePhotos));
        }
        tv_name = (TextView) headView.findViewById(R.id.tv_answernum);
        tv_name.setText(questionBean.getAnswerCount()+"人回答");
    }
    private void initView() {
        initTitle("问题");
        // rv_reply is null only before the first call, so the list, adapter and load-more
        // container are created once. Later calls only refresh the header.
        if(rv_reply==null){
            initList();
        }
        setHeadViewData();
        initPullRefresh();

        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String unused) {
                (( QuestionDetailPresenter ) getPresenter()).loadMoreDefault.pagerAble.anchor=null;
                getListData();
            }
        });
    }

    /**
     * Called on both list success and list error. For an upward load it only notifies and scrolls
     * to updateSize+1, for example position 11 when updateSize is 10. Any other direction ends the
     * pull-to-refresh animation before notifying.
     */
    public void updateList() {
        OpenLoadMoreSpeak myloadMoreContainer = (OpenLoadMoreSpeak)(( QuestionDetailPresenter ) getPresenter()).loadMoreDefault;
        if(myloadMoreContainer.pagerAble.direction==TwoFrontPagerAble.Direction.UP){
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(myloadMoreContainer.updateSize+1);
        }else{
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * By this point the presenter has already incremented answerCount on the shared bean, so the
     * header shows the new count. The view then scrolls to position 1.
     */
    public void addCommentSuccess() {
        showToast("回复成功 ");
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        TextView  tv_name = (TextView) headView.findViewById(R.id.tv_answernum);
        tv_name.setText(questionBean.answerCount+"人回答");
        rv_reply.smoothScrollToPosition(1);
    }
}
