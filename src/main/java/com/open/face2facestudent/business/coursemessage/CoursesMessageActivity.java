/*
 * Shows a course's message board: a paged list of messages and an input box for posting a new one.
 * initView reads the ActivityBean extra and builds the adapter over the shared list. It then gives
 * the presenter a load-more container that wraps that same list and requests the first page.
 * Pull-to-refresh and load-more call getList again, and the presenter fills the list and calls
 * updateList. Sending validates the text and calls addCommentRequest, and success returns through
 * addCommentSuccess.
 */
package com.open.face2facestudent.business.coursemessage;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.coursemessage.CourseMessage;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * @content 课程留言板
 */
@RequiresPresenter(CoursesMessagePresenter.class)
public class CoursesMessageActivity extends BaseActivity<CoursesMessagePresenter> {

    /**
     * The adapter renders the shared list, so rows change only after the presenter fills the list
     * and updateList notifies it.
     */
    private OnionRecycleAdapter<CourseMessage> mAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;

    /**
     * The adapter and the load-more container both use this list, which is how fetched messages
     * reach the screen.
     */
    List<CourseMessage> list = new ArrayList<>();
    /**
     * identification is sent as the activityId in both requests, while clazzId is used only when
     * posting.
     */
    long clazzId,identification;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle("课程留言板");
        // If the extra is missing, the method shows a toast and returns before the adapter or the
        // presenter's loadMoreDefault is set up, so no list request is made.
        ActivityBean act=(ActivityBean)getIntent().getSerializableExtra("params1");
        // The subtitle is set before the null check, so it appears even when the activity extra is
        // absent.
        tvSubTitle.setText("针对\""+getIntent().getStringExtra("intentstring")+"\"有什么想问的想说的,来留个言吧!");
        if (act==null){
            ToastUtils.showShort("课程活动为空，请退出重试");
            return;
        }
        identification=act.getIdentification();
        clazzId=act.getClazzId();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(CoursesMessageActivity.this, LinearLayoutManager.VERTICAL, false));
        // Each item is cast to CourseMessage and its user's role, avatar, time, name and content
        // are bound to the row views.
        mAdapter = new OnionRecycleAdapter(R.layout.course_messag_item,list) {
            @Override
            protected void convert(BaseViewHolder helper, final Object item) {
                super.convert(helper, item);
                final CourseMessage courseMessage=(CourseMessage)item;
                UserBean user=courseMessage.user;
                TextView messageTime = helper.getView(R.id.message_time);
                TextView personalName = helper.getView(R.id.personal_name);
                TextView personRole = helper.getView(R.id.person_role);
                TextView content = helper.getView(R.id.content);

                CommityUtils.setRole(personRole,user.getRole());
                SimpleDraweeView  simpleDraweeView = helper.getView(R.id.personal_iamge);
                // Appending an empty string turns a null avatar into the text "null", so Uri.parse
                // is never given null.
                simpleDraweeView.setImageURI(Uri.parse(user.getMiniAvatar()+""));
                CourseMessage bean = (CourseMessage) item;
                messageTime.setText(bean.createDate);
                personalName.setText(user.getName());
                content.setText(bean.messageContent);
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the avatar opens the profile screen for the poster's userId,
                        // passed as a string.
                        SelectStudentUtil.getInstance().toPPActivity(CoursesMessageActivity.this, courseMessage.userId + "",true);
                    }
                });
            }
        };

        //加载更多
        OpenLoadMoreDefault<CourseMessage> loadMoreContainer = new OpenLoadMoreDefault<>(this,list);
        // The next page is fetched with the same identification, and the paging parameters live in
        // the container's pagerAble map that getList reads.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler(){

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList(identification);
            }
        });
        // This assignment must come before any getList call, because getList writes into
        // loadMoreDefault.pagerAble.
        getPresenter().loadMoreDefault = loadMoreContainer;
        mAdapter.setLoadMoreContainer(loadMoreContainer);


        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        // Pull-to-refresh resets the container first so the fetch that follows starts again from
        // the first page.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList(identification);

            }
        });
        // The presenter hides this loading view in both its success and error callbacks for the
        // list request.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList(identification);

    }

    /**
     * The presenter calls this after the container has updated the shared list; it stops the
     * refresh indicator and redraws the rows.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_send)
    public void clickEvent(View v){
        try{

            // If either check fails, it throws InputNullException, and the message is toasted
            // without sending anything.
            String c= StrUtils.checkEditString(etInput,"请输入留言内容");
            // The check allows up to 500 characters: a length of 500 passes, and a length of 501
            // fails with the limit message.
            StrUtils.checkString(c.length()<501,"留言不能超过500字");
            getPresenter().addCommentRequest(c,clazzId,identification);
        }catch (InputNullException e){
            showToast(e.getMessage());
        }
        // The keyboard is closed whether or not the message was sent.
        ScreenUtils.closeKeybord(this);

    }

    /**
     * The presenter calls this after a successful post; it clears the input and requests the list
     * again so the new message appears.
     */
    public void addCommentSuccess() {
        showToast("留言成功");
        mPtrFrame.autoRefresh();
        etInput.getText().clear();
        recyclerView.smoothScrollToPosition(1);
        getPresenter().getList(identification);


    }



}
