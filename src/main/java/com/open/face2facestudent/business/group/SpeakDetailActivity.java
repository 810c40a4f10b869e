/*
 * Shows one class-circle post with a header (avatar, name, time, linkified text, pictures, like
 * and comment counts) above a paged list of first-level replies, and lets the user reply, like,
 * report, collect and copy the post text. The post comes from the launching intent, or is fetched
 * by id through SpeakDetailPresenter, which then calls initBroadSpeak. Both paths run initView
 * before getListData, because the presenter pages with the OpenLoadMoreSpeak that initList hands
 * it. The presenter's list callback works through that container, which is built around the same
 * reply1s list the adapter shows, and then calls updateList. Tapping a reply opens Reply2Activity,
 * and the reply it returns replaces the tapped one in place.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.common.view.MyPopWindow;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.TwoFrontPagerAble;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.OpenLoadMoreSpeak;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.factory.bean.group.Reply1;
import com.open.face2facestudent.helpers.CircleCommonHelper;
import com.open.face2facestudent.utils.AvatarHelper;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SpeakDetailPresenter.class)
public class SpeakDetailActivity extends BaseActivity<SpeakDetailPresenter> {

    /**
     * Mirrors the collect state. onCreateOptionsMenu reads it from CommityUtils, and the toolbar
     * menu listener flips it on each tap.
     */
    boolean isCollect = false;
    private BroadSpeak broadSpeak;
    private View headView = null;
    RecyclerView rv_reply;
    private Replay1ListAdapter adapter;
    /**
     * The adapter and the load-more container both receive this same instance, so it is changed in
     * place and never reassigned.
     */
    private List<Reply1> reply1s = new ArrayList<>();
    private EditText et_input;
    private TextView btn_send, tv_imgComment, tv_imgSupport, tv_see_more_up;
    MenuItem menuItem;
    private TextView tvSpeakContent;
    private MyPopWindow pop;

    private CircleCommonHelper circleCommonHelper;
    /**
     * The reply last tapped. onActivityResult finds it again with indexOf to swap in the edited
     * copy.
     */
    private Reply1 currentReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakdetail);

        // A full post arrives as "params1". When it is absent, the post is fetched by the id in
        // "params2", which defaults to -1.
        broadSpeak = (BroadSpeak) getIntent().getSerializableExtra("params1");
        if (broadSpeak != null) {
            getPresenter().setBroadSpeak(broadSpeak);
            initView();
            getListData();
        } else {
            // The fetch is asynchronous. The loading view shown next is dismissed in
            // initBroadSpeak when the post arrives.
            getPresenter().getBroadSpeak(getIntent().getLongExtra("params2", -1L));
            DialogManager.getInstance().showNetLoadingView(this);
        }
        // pop is only used once the post text is long-pressed, so building it after initView is
        // enough.
        initPopWindow();
    }


    /**
     * Builds the bottom popup with copy and cancel actions. It is shown from the long-click
     * listener set in setHeadViewData.
     */
    private void initPopWindow() {
        pop = new MyPopWindow(this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.pop_no:
                                pop.dismiss();
                                break;
                            // tvSpeakContent is set only by setHeadViewData, and that also
                            // installs the only listener that shows this popup, so it exists
                            // whenever copy can be tapped.
                            case R.id.pop_xi:
                                //实例化剪贴板
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                //将text存入剪贴板
                                cm.setText(tvSpeakContent.getText().toString().trim());
                                showToast("已经复制");
                                pop.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
        pop.setMessage("复制", null, "取消");
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Called by the presenter when the post fetched by id arrives. It repeats the "params1" branch
     * of onCreate and also dismisses the loading view shown there.
     */
    public void initBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
        initView();
        DialogManager.getInstance().dismissNetLoadingView();
        getListData();
    }


    /**
     * 初始化回复列表
     */
    private void initList() {
        // Runs once per activity, through the rv_reply null check in initView.
        rv_reply = (RecyclerView) findViewById(R.id.rv_reply);
        rv_reply.setLayoutManager(new LinearLayoutManager(this));
        rv_reply.addItemDecoration(new DividerItemDecoration(
                this, 1));
        headView = View.inflate(this, R.layout.open_speak_detail_headview, null);
        headView.findViewById(R.id.imgReport).setOnClickListener(onClickListener);
        tv_see_more_up = (TextView) headView.findViewById(R.id.tv_see_more_up);
        OpenLoadMoreSpeak loadMoreContainer;
        // The load-more container receives this extra, which is 0 when absent.
        long orderList = getIntent().getLongExtra("orderId", 0);
        adapter = new Replay1ListAdapter(reply1s, broadSpeak.getIdentification());
        // The container is given the same reply1s list and the "see more" text view from the
        // header.
        loadMoreContainer = new OpenLoadMoreSpeak(this, reply1s, tv_see_more_up, orderList);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getListData();
            }
        });
        // getSpeakList reads pagerAble from this container, so no list request may be made before
        // initList has run.
        getPresenter().loadMoreDefault = loadMoreContainer;
        adapter.setLoadMoreContainer(loadMoreContainer);
        adapter.openLoadAnimation();
        // There are two headers: the post view and then a 15dp blank spacer.
        adapter.addHeaderView(headView);
        View gray = new View(this);
        gray.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 15)));
        adapter.addHeaderView(gray);
        rv_reply.setAdapter(adapter);
        headView.findViewById(R.id.btn_operate).setVisibility(View.GONE);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SpeakDetailActivity.this, Reply2Activity.class);
                currentReply = reply1s.get(position);
                intent.putExtra("params1", currentReply);
                intent.putExtra("params2", broadSpeak.getIdentification());
                // onActivityResult checks only the result code and currentReply, not this request
                // code.
                startActivityForResult(intent, 667);
            }
        });
        // The event is passed to the list's own handling first, so scrolling still works. The
        // keyboard is then hidden, and returning true consumes the event.
        rv_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                return true;
            }
        });
        loadMoreContainer.onLoading();
    }


    //获取列表数据
    private void getListData() {
        // Every list load shows the loading view. The presenter dismisses it in both its success
        // and error callbacks.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSpeakList();
    }

    //头部数据赋值
    private void setHeadViewData() {
        // Needs headView from initList and a non-null broadSpeak. initView guarantees both before
        // calling this.
        SimpleDraweeView dv_avatar = (SimpleDraweeView) headView.findViewById(R.id.imgPic);
        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatar(dv_avatar, broadSpeak.getAvatar(), broadSpeak.getUserId(), TApplication.getInstance().clazzId + "");
        TextView textView = (TextView) headView.findViewById(R.id.textSpeakUserName);
        textView.setText(broadSpeak.getUserName());
        textView = (TextView) headView.findViewById(R.id.textSpeakTime);
        textView.setText(broadSpeak.getDate());
        tvSpeakContent = (TextView) headView.findViewById(R.id.textSpeakContent);
        // Linkify.ALL makes web URLs, email addresses, phone numbers and map addresses in the text
        // clickable.
        tvSpeakContent.setAutoLinkMask(Linkify.ALL);
        tvSpeakContent.setText(broadSpeak.content);
        tvSpeakContent.setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                        pop.showAtLocation(
                                getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });


        List<ImageInfo> imagePhotos = broadSpeak.getPictures();
        NineGridView nineGridView = (NineGridView) headView.findViewById(R.id.gv_pic);
        // When there are no pictures, the grid is made INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        if (imagePhotos == null || imagePhotos.isEmpty()) {
            nineGridView.setVisibility(View.INVISIBLE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(SpeakDetailActivity.this, imagePhotos));
        }

        tv_imgComment = (TextView) headView.findViewById(R.id.imgComment);
        tv_imgSupport = (TextView) headView.findViewById(R.id.imgSupport);

        tv_imgSupport.setText(broadSpeak.likeCount + "");
        tv_imgComment.setText(broadSpeak.commentCount + "");
        // The like button's selected state comes from the locally stored praise record for this
        // post id.
        tv_imgSupport.setSelected(CommityUtils.getPraise(broadSpeak.getIdentification()));

        tv_imgSupport.setOnClickListener(onClickListener);
        tv_imgComment.setOnClickListener(onClickListener);

    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The title is set before the null check, so it shows while the post is still being
        // fetched.
        initTitle("同学圈");
        if (broadSpeak == null) {
            return;
        }
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Keeps the list, adapter and load-more container from being built a second time if
        // initView runs again.
        if (rv_reply == null) {
            initList();
        }
        setHeadViewData();
        initPullRefresh();
        et_input = (EditText) findViewById(R.id.et_input);
        btn_send = (TextView) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(onClickListener);
    }


    /**
     * 初始化下拉刷新
     */
    private void initPullRefresh() {
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // A pull-down switches paging to DOWN and drops the anchor, so the next request
                // loads from the newest replies and not relative to an already loaded one.
                getPresenter().loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
                //当下拉刷新的时候 去掉参照物
                getPresenter().loadMoreDefault.pagerAble.anchor = null;
                getListData();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_speakdetial, menu);
        // The first menu item is the collect toggle.
        menuItem = menu.getItem(0);
        // On the fetch-by-id path the post may not exist yet. isCollect then stays false and the
        // item keeps its layout icon.
        if (broadSpeak != null) {
            isCollect = CommityUtils.getCollect(broadSpeak.identification);
            menuItem.setIcon(isCollect ? R.mipmap.icon_collection : R.mipmap.icon_collection_u);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // 工具栏按钮点击事件
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The new state is stored locally before the server call. The presenter's
            // collectCallView reads this stored value to choose its toast.
            isCollect = !isCollect;
            TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_collection_click");
            if (isCollect) {
                item.setIcon(R.mipmap.icon_collection);
                CommityUtils.setCollect(broadSpeak.identification, 1);
            } else {
                item.setIcon(R.mipmap.icon_collection_u);
                CommityUtils.setCollect(broadSpeak.identification, 0);
            }
            getPresenter().setCollect(broadSpeak.identification, isCollect);
            return true;
        }
    };

    public void updateList() {
        OpenLoadMoreSpeak loadMoreDefault = getPresenter().loadMoreDefault;
        // UP means older replies were loaded through the load-more container. The list then
        // scrolls to the container's updateSize plus one.
        if (loadMoreDefault.pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            adapter.notifyDataSetChanged();
            rv_reply.smoothScrollToPosition(loadMoreDefault.updateSize + 1);
        } else {
            // DOWN covers the first load and pull-to-refresh, so the refresh indicator is ended
            // here.
            mPtrFrame.refreshComplete();
            adapter.notifyDataSetChanged();
        }
    }

    public void addCommentSuccess() {
        showToast("回复成功 ");
        // autoRefresh runs the pull-down callback from initPullRefresh, which resets paging and
        // reloads the list.
        mPtrFrame.autoRefresh();
        et_input.getText().clear();


        // The presenter has already incremented commentCount on this same BroadSpeak object before
        // calling here, so the label shows the new count.
        tv_imgComment.setText(String.valueOf(broadSpeak.commentCount));
        // Position 1 follows the post header, so the view lands at the top of the replies.
        rv_reply.smoothScrollToPosition(1);
    }

    /**
     * One listener is shared by the report, send, like and comment controls and dispatches on the
     * view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgReport:
                    circleCommonHelper = new CircleCommonHelper();
                    circleCommonHelper.report(SpeakDetailActivity.this, null, broadSpeak.getIdentification());
                    break;
                case R.id.btn_send:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_postComment_click");
                    try {
                        // Each check throws InputNullException with the given message, which the
                        // catch shows as a toast. length < 501 lets 500 characters through, while
                        // 501 shows the limit message.
                        String txt = StrUtils.checkEditString(et_input, "请输入发帖内容");
                        StrUtils.checkString(txt.length() < 501, "发帖不能超过500字");
                        getPresenter().addCommentRequest(
                                broadSpeak.getIdentification(), txt,
                                broadSpeak.getUser().getIdentification(), null);
                    } catch (InputNullException e) {
                        showToast(e.getMessage());
                    }
                    // The keyboard is closed whether the comment was sent or rejected by
                    // validation.
                    ScreenUtils.closeKeybord(SpeakDetailActivity.this);
                    break;
                case R.id.imgSupport:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_thumbs_click");
                    // The tapped TextView is passed so the presenter can update the like display
                    // directly.
                    getPresenter().viewLike(broadSpeak, (TextView) v);
                    break;
                case R.id.imgComment:
                    TongjiUtil.tongJiOnEvent(SpeakDetailActivity.this, "id_commont_click");
                    ScreenUtils.openKeybord(et_input, SpeakDetailActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts when a reply was tapped before and the child screen returned RESULT_OK.
        if (resultCode == Activity.RESULT_OK && currentReply != null) {
            if (data != null) {
                Reply1 reply1 = (Reply1) data.getSerializableExtra("params1");
                if (reply1s != null && reply1s.size() > 0) {
                    // The returned reply is put back at the tapped reply's index, so the list
                    // order stays the same.
                    int i = reply1s.indexOf(currentReply);
                    if (i != -1) {
                        reply1s.remove(i);
                        reply1s.add(i, reply1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
