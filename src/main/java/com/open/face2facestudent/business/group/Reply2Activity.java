/*
 * Shows one top-level reply as a list header above its child replies, lets the user answer the
 * thread or a chosen child, and reports either kind of reply. onCreate takes the top reply from
 * the intent. When none is passed, it asks ReplyPresenter to fetch it, and the presenter later
 * calls initReply. Either way, initView builds the list and hands the presenter its
 * OpenLoadMoreSpeak. initData then shows the children the top reply already carries and requests
 * the list page. The presenter answers through updateList, which also puts the current children
 * into the result intent, and through addCommentSuccess after a post.
 */
package com.open.face2facestudent.business.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ReplyCommonUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.factory.bean.group.Reply2;
import com.open.face2facestudent.helpers.CircleCommonHelper;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(ReplyPresenter.class)
public class Reply2Activity extends BaseActivity<ReplyPresenter> {

    RecyclerView rv_reply;
    /**
     * Child reply being answered; null means the next post answers the top-level reply itself.
     */
    private Reply2 currentReply2;
    private TextView btn_send;
    private EditText et_input;
    /**
     * Reply2是顶层reply1的子对象
     */
    private ArrayList reply2s = new ArrayList();
    OnionRecycleAdapter<Reply2> adapter;
    View headview = null;
    private long topicId;
    private LinearLayout tv_see_more_up = null;

    private Reply1 reply1;
    private CircleCommonHelper circleCommonHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        reply1 = (Reply1) getIntent().getSerializableExtra("params1");
        topicId = getIntent().getLongExtra("params2", 0);
        // Without a passed Reply1 the screen stays empty until the presenter's fetch by the
        // "params3" comment id succeeds and calls initReply; the loading view is shown meanwhile.
        if (reply1 == null) {
            getPresenter().getReply(getIntent().getLongExtra("params3", 0));
            DialogManager.getInstance().showNetLoadingView(this);
        } else {
            initView();
            initData();
        }

        initTitle("同学圈");
        circleCommonHelper = new CircleCommonHelper();
    }

    /**
     * Writes the current children back into the top reply and sets it as the RESULT_OK data
     * without finishing. updateList calls it after every list load, so the result always holds the
     * latest list. Needs reply1 to be non-null.
     */
    private void onBack() {
        Intent intent = new Intent();
        reply1.setChildren(reply2s);
        intent.putExtra("params1", reply1);
        setResult(RESULT_OK, intent);
    }

    /**
     * Entry point for the presenter once the top reply has been fetched by id; if that reply has
     * no user name, initView builds nothing and initData then returns at its adapter check.
     */
    public void initReply(Reply1 reply) {
        this.reply1 = reply;
        initView();
        initData();
    }

    private void initRecycleView() {
        headview = View.inflate(this, R.layout.item_userinfo_common, null);
        rv_reply = ((RecyclerView) findViewById(R.id.rv_reply));
        tv_see_more_up = (LinearLayout) headview.findViewById(R.id.tv_see_more_up);
        rv_reply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OnionRecycleAdapter<Reply2>(R.layout.item_reply, reply2s);
        // The header occupies adapter position 0, which is why the scroll targets below add 1 to
        // item counts.
        adapter.addHeaderView(headview);

        long orderList = getIntent().getLongExtra("orderId", 0);
        // Receives the same reply2s list the adapter displays, plus the "orderId" extra,
        // defaulting to 0.
        OpenLoadMoreSpeak onionLoadMore = new OpenLoadMoreSpeak(this, reply2s, tv_see_more_up, orderList);
        onionLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        ((ReplyPresenter) getPresenter()).loadMoreDefault = onionLoadMore;
        adapter.openLoadAnimation();

        adapter.setLoadMoreContainer(onionLoadMore);
        adapter.setCallBack(new Action2<BaseViewHolder, Reply2>() {

            @Override
            public void call(BaseViewHolder baseViewHolder, Reply2 item) {
                TextView infoView = baseViewHolder.getView(R.id.tv_reply);
                // A child with no target user passes a null name, while its target id is still
                // passed as text.
                ReplyCommonUtils.initEva(Reply2Activity.this, item.getUser().getName(),
                        String.valueOf(item.getUserId()), item.getToUser() == null ? null : item.getToUser().getName(), String.valueOf(item.getToUserId()),
                        item.getContent(), item.getCreateDate(), infoView);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Remembers which child to answer so btn_send passes that child's user id, and
                // names that user in the hint.
                currentReply2 = (Reply2) reply2s.get(i);

                et_input.setHint("回复:" + currentReply2.getUser().getName());
                ScreenUtils.openKeybord(et_input, Reply2Activity.this);
            }
        });
        adapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int i) {
                Reply2 reply2 = (Reply2) reply2s.get(i);

                // A long press reports the child reply under the current topic id.
                circleCommonHelper.report(Reply2Activity.this, reply2.getIdentification(), topicId);
                return true;
            }
        });
        rv_reply.setAdapter(adapter);
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The event goes to the list first so scrolling still works; then the keyboard
                // closes and the reply target resets to the top reply. Returning true consumes the
                // touch.
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(Reply2Activity.this);
                currentReply2 = null;
                et_input.setHint("请输入评论内容");
                return true;
            }
        });
        onionLoadMore.onLoading();
    }

    private void setHeadViewData() {

        SimpleDraweeView dv_avatar = (SimpleDraweeView) headview.findViewById(R.id.imgPic);
        // Concatenating with "" turns a null avatar into the text "null" rather than passing null
        // to Uri.parse.
        dv_avatar.setImageURI(Uri.parse("" + reply1.getAvatar()));
        setText(R.id.textSpeakUserName, reply1.getUserName());
        setText(R.id.textSpeakContent, reply1.getContent());
        setText(R.id.textSpeakTime, reply1.getDate());
        ImageView imageView = (ImageView) headview.findViewById(R.id.btn_operate);
        imageView.setImageResource(R.mipmap.open_report);
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * A missing reply or user name leaves every view unbuilt, including et_input and the adapter.
     * initRecycleView must come first because setHeadViewData fills the header it inflates.
     */
    private void initView() {
        if (reply1 == null || reply1.getUserName() == null) return;
        initRecycleView();
        setHeadViewData();
        initPullRefresh();
        et_input = ((EditText) findViewById(R.id.et_input));
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }

    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                ((ReplyPresenter) getPresenter()).loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_operate:
                    CircleCommonHelper circleCommonHelper = new CircleCommonHelper();
                    circleCommonHelper.report(Reply2Activity.this, reply1.getIdentification(), topicId);
                    break;
                case R.id.btn_send:
                    // Logged before validation, so rejected input is counted too.
                    TongjiUtil.tongJiOnEvent(Reply2Activity.this, "id_postComment_click");
                    try {

                        // Either check throws InputNullException carrying the given text, which is
                        // shown as a toast, and then nothing is sent.
                        String content = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        // Lengths up to 500 are kept: 500 passes, 501 is rejected.
                        StrUtils.checkString((content.length() < 501), "发帖不能超过500字");
                        // -1 as the target user marks a reply to the top-level reply; the parent
                        // id is always that of reply1.
                        getPresenter().addCommentRequest(topicId, content, currentReply2 == null ? -1 : currentReply2.getUserId(), reply1.getIdentification());
                    } catch (InputNullException e) {
                        showToast(e.getMessage());
                    }
                    // The keyboard closes whether or not the post was sent.
                    ScreenUtils.closeKeybord(Reply2Activity.this);
                    break;
                case R.id.tv_see_more_up:
                    // Prepends the children carried by the top reply; with 3 children it scrolls
                    // to position 4, past the header and those three.
                    adapter.getData().addAll(0, reply1.getChildren());
                    adapter.notifyItemChanged(reply1.getChildren().size());
                    rv_reply.scrollToPosition(reply1.getChildren().size() + 1);
                    break;
            }
        }
    };


    /**
     * Does nothing until initRecycleView has created the adapter. The carried children replace the
     * list at once, so they show before the fetched page arrives.
     */
    private void initData() {
        if (adapter == null) return;
        reply2s.clear();
        reply2s.addAll(reply1.getChildren());
        adapter.notifyDataSetChanged();
        getListData();
    }

    private void setText(int id, String content) {
        TextView info = ((TextView) headview.findViewById(id));
        info.setText(content);
    }

    /**
     * Called by the presenter after both successful and failed list loads. For an upward load it
     * scrolls to updateSize + 1 to step over the header; otherwise it ends the pull-to-refresh
     * indicator.
     */
    public void updateList() {
        OpenLoadMoreSpeak loadMoreDefault = ((ReplyPresenter) getPresenter()).loadMoreDefault;
        if (loadMoreDefault.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreDefault.updateSize + 1);
        } else {
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
        onBack();
    }

    /**
     * The presenter has already set the pager to DOWN with no anchor, so the reload requested here
     * lands in updateList's refresh branch. Position 1 is the first child below the header.
     */
    public void addCommentSuccess() {
        showToast("回复成功");
        mPtrFrame.autoRefresh();
        et_input.getText().clear();
        rv_reply.smoothScrollToPosition(1);
        getListData();

    }

    /**
     * 获得回复列表
     */
    private void getListData() {
        getPresenter().getSpeakList(reply1.getIdentification());
    }


}
