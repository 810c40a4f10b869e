/*
 * Shows a discovery page: a list of posts under a header that holds the user's points and rank,
 * their subgroup, a live-state badge and a carousel of top photo-wall pictures. Views are built
 * once in initView. The first load waits until the fragment is both prepared and shown, and
 * pull-to-refresh asks the presenter for the post list and the picture wall again. Results come in
 * through onSccessd, setPhotoWallTop, onNewCount and onSuccessForLivingState, which fill the
 * header, the list and the carousel. The carousel splits the pictures into slices of ten, and the
 * fields page and maxPage are shared by the swap button, its visibility rule and the index sent
 * when a picture is opened.
 */
package com.open.face2facestudent.business.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.common.view.ShadowTransformer;
import com.renlarel.common.view.TouchViewPager;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.TitlebarUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.adapter.PicWallTopPagerAdapter;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.picwall.PicWallCommPcitureActivity;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.subgroup.GroupDetailActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.integral.IntegralSortActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.factory.bean.DiscoveryBean;
import com.open.face2facestudent.factory.bean.group.BroadSpeak;
import com.open.face2facestudent.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

/**
 * Binds FragmentSpeakListPresenter to this fragment. The fragment is also the click listener for
 * the photo-wall layouts, and it gets like changes back from the picture viewer through
 * PicWallChangeListener.
 */
@RequiresPresenter(FragmentSpeakListPresenter.class)
public class SpeakListFragment extends BaseFragment<FragmentSpeakListPresenter> implements View.OnClickListener, PicWallChangeListener {
    SimpleDraweeView iv_toggle;
    TextView toolbar_title;
    RecyclerView rv_group;
    PopupWindow popupwindow;
    ImageView iv_right;

    TextView tv_newCount;
    ImageView new_point;

    private RelativeLayout rlTxq;
    private LinearLayout rlPaiming;
    private LinearLayout rlXiaozu;

    private TextView mJifenTv;
    private TextView mMingciTv;
    private TextView mSubgroupNameTv;

    SpeakListAdapter adapter;
    private View mHeadView;
    private View mFootView;
    View mTitleLayout;
    private View mLineV;

    /**
     * 小组是否有直播按钮状态
     */
    private TextView mLiveStateIv;

    /**
     * 小组,直播分割线
     */
    private View mLiveLayoutLine;

    private LinearLayout mLiveLayout;
    private boolean isBlackfont;
    private LayoutInflater layoutInflater;

    UserBean userBean;
    GroupItemBean groupItemBean;
    /**
     * The list that backs the adapter. onSccessd replaces this reference with the response's topic
     * list, and onActivityResult swaps single posts in place by finding their position.
     */
    List<BroadSpeak> list = new ArrayList<>();
    RankingBean rankingBean;
    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_speaklist;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only the first time the fragment becomes visible after its views exist. initDate
        // clears mIsFirstLoad, so showing the fragment again does not reload it.
        if (!hidden && mIsFirstLoad && mIsPrepared) {
            initDate();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1.  初始化
        initView();
        // The prepared flag is set only after initView, so onHiddenChanged can't call initDate
        // before the views exist. addEvent and initImmersionBar use views found in initView, so
        // they must run after it.
        mIsPrepared = true;

        addEvent();
        initImmersionBar();
    }

    @Override
    public void loadData() {
        if (mPtrFrame != null) {
            mPtrFrame.autoRefresh();
        }
        getPresenter().getPicTopWall();
    }

    private void initDate() {
        // The flag is cleared before the requests go out, so a second visible change can't start a
        // duplicate first load.
        mIsFirstLoad = false;
        getPresenter().getSpeakList();
        getPresenter().getPicTopWall();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the avatar follows changes to the stored user. The subgroup
        // click in addEvent also reads this field.
        userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            iv_toggle.setImageURI(userBean.getMiniAvatar());
        }
    }

    private void initView() {
        new_point = (ImageView) getView().findViewById(R.id.new_point);
        mLineV = getView().findViewById(R.id.line_v);
        mTitleLayout = getView().findViewById(R.id.rl_headtop);
        mLineV.setVisibility(View.GONE);

        layoutInflater = LayoutInflater.from(getActivity());
        // The header is inflated without a parent, so its child views are looked up on mHeadView
        // and not through getView().
        mHeadView = layoutInflater.inflate(R.layout.findheaderlayout, null);
        rlPaiming = (LinearLayout) mHeadView.findViewById(R.id.rl_paiming);
        rlXiaozu = (LinearLayout) mHeadView.findViewById(R.id.rl_xiaozu);
        rlTxq = (RelativeLayout) mHeadView.findViewById(R.id.rl_txq);
        mJifenTv = (TextView) mHeadView.findViewById(R.id.jifen_tv);
        mMingciTv = (TextView) mHeadView.findViewById(R.id.mingci_tv);
        mSubgroupNameTv = (TextView) mHeadView.findViewById(R.id.subgroup_name_tv);

        //直播
        mLiveLayoutLine = mHeadView.findViewById(R.id.live_layout_line);
        mLiveStateIv = (TextView) mHeadView.findViewById(R.id.home_live_state_iv);

        // setPhotoWallTop puts its content into this container, so it depends on initView having
        // run first.
        picWallRootLayout = (FrameLayout) mHeadView.findViewById(R.id.picWallRootLayout);

        iv_toggle = (SimpleDraweeView) getView().findViewById(R.id.toggle_iv);
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a MainActivity, or this cast fails.
                MainActivity activity = (MainActivity) getActivity();
                activity.toggle();
            }
        });


        toolbar_title = (TextView) getView().findViewById(R.id.title_tv);
        toolbar_title.setText("发现");

        rv_group = (RecyclerView) getView().findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new SpeakListAdapter(list) {
            @Override
            protected void onConvert(BaseViewHolder helper, final BroadSpeak broadSpeak) {
                super.onConvert(helper, broadSpeak);
                // The header takes adapter position 0, so the first post sits at position 1. For
                // it, 1 - 1 == 0 hides the top spacing, and every later post keeps the spacing.
                if (helper.getAdapterPosition() - 1 == 0) {
                    helper.getView(R.id.space).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.space).setVisibility(View.VISIBLE);
                }
                helper.setOnClickListener(R.id.imgSupport, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TongjiUtil.tongJiOnEvent(getActivity(), "id_thumbs_click");
                        // The tapped TextView is passed along so the presenter can update the like
                        // display for this post.
                        getPresenter().viewLike(broadSpeak, (TextView) view);
                    }
                });
                helper.setOnClickListener(R.id.imgComment, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TongjiUtil.tongJiOnEvent(getActivity(), "id_commont_click");

                        if (broadSpeak.getUser() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
                        // Remembers the opened post so onActivityResult can find it in the list
                        // and replace it with the edited copy.
                        currentSpeak = broadSpeak;
                        intent.putExtra("params1", currentSpeak);
                        startActivityForResult(intent, SPEAK_DETAIL);
                    }
                });
            }
        };
        adapter.isNeedShowCrowdName = false;
        rv_group.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Posts without a user are ignored here, just as the comment button ignores them.
                BroadSpeak broadSpeak = (BroadSpeak) adapter.getData().get(position);
                if (broadSpeak.getUser() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
                currentSpeak = list.get(position);
                intent.putExtra("params1", currentSpeak);
                startActivityForResult(intent, SPEAK_DETAIL);
            }
        });

        //刷新监听
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                // The new-post count is requested only when posts are already shown. On an empty
                // page, only the list and the picture wall are fetched.
                if (!list.isEmpty()) {
                    getPresenter().getNewSpeakCount();
                }
                getPresenter().getSpeakList();
                getPresenter().getPicTopWall();
            }
        });
        // Added after setAdapter, which is why post rows start at adapter position 1.
        adapter.addHeaderView(mHeadView);
        rv_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title bar fades with each vertical scroll delta dy over mTitleLayout and the
                // title text.
                TitlebarUtils.setTitlebarGradual(getActivity().getApplicationContext(), recyclerView, dy, mTitleLayout, toolbar_title, null);
            }
        });
        // Horizontal moves don't start pull-to-refresh, so swiping the picture carousel in the
        // header doesn't trigger a reload. checkCanRefresh adds a further check on the carousel.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPinContent(true);
    }

    /**
     * Holds a reference to the post last opened in SpeakDetailActivity. It is reset only when
     * another post is opened.
     */
    BroadSpeak currentSpeak = null;
    /**
     * Request code for creating a post. Only the result branch in onActivityResult handles it.
     */
    final int CREATE_SPEAK = 3;
    /**
     * Request code for the post-detail screen, used by both the item click and the comment button.
     */
    final int SPEAK_DETAIL = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a new post is created, the count is requested if posts exist, the list is
        // reloaded, a refresh is started and the list scrolls back to the top.
        if (requestCode == CREATE_SPEAK && resultCode == Activity.RESULT_OK) {

            if (!list.isEmpty()) {
                getPresenter().getNewSpeakCount();
            }
            getPresenter().getSpeakList();
            mPtrFrame.autoRefresh();
            rv_group.smoothScrollToPosition(0);
        } else if (requestCode == SPEAK_DETAIL && currentSpeak != null && data != null) {
            // The detail screen sends back the updated post under the same "params1" key that was
            // used to open it.
            BroadSpeak speak = (BroadSpeak) data.getSerializableExtra("params1");
            if (speak != null) {
                // indexOf matches with equals. If the list no longer holds the opened post, for
                // example after onSccessd replaced it, the result is -1 and nothing is changed.
                int position = list.indexOf(currentSpeak);
                if (position >= 0 && position < list.size()) {
                    //进行刷新界面
                    list.remove(position);
                    list.add(position, speak);

                    // The whole adapter is refreshed after the one-item swap.
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Consumes every menu item click without doing anything.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            return true;
        }
    };

    /**
     * Builds the banner once: a full-width, centred, padded white-on-main-colour label inside a
     * focusable PopupWindow. onNewCount then reuses it.
     */
    public void initmPopupWindowView() {
        tv_newCount = new TextView(getActivity());

        tv_newCount.setPadding(0, 10, 0, 10);
        tv_newCount.setGravity(Gravity.CENTER);
        tv_newCount.setBackgroundColor(getResources().getColor(R.color.main_color));
        tv_newCount.setTextColor(Color.WHITE);
        popupwindow = new PopupWindow(tv_newCount, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * Shows the refresh banner below the title and closes it after 1000 ms. For example, a count
     * of 3 shows "刷新了3条新贴". The no-argument Handler uses the calling thread's looper, so this must
     * be called on a looper thread.
     */
    public void onNewCount(int count) {
        if (popupwindow == null) {
            initmPopupWindowView();
        }
        tv_newCount.setText("刷新了" + count + "条新贴");
        // 设置好参数之后再show
        popupwindow.showAsDropDown(toolbar_title);
        // 延迟1000毫秒 进行隐藏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                popupwindow.dismiss();
            }
        }, 1000);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE for the red dot.
     */
    public void setRedPotinVisiblity(int visiblity) {
        new_point.setVisibility(visiblity);
    }

    private void getIntentData() {

    }

    private void setViewData() {

    }

    /**
     * Wires the header rows. The ranking screen opens only after onSccessd has set rankingBean,
     * and the subgroup screen opens only when a group exists. The subgroup screen receives the
     * user's role and the group id.
     */
    private void addEvent() {
        rlTxq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), com.open.face2facestudent.business.group.SpeakListActivity.class);
                startActivity(intent);
                TongjiUtil.tongJiOnEvent(mContext, "id_circle_all");
            }
        });
        rlPaiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rankingBean!= null){
                    Intent intent = new Intent(getActivity(), IntegralSortActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlXiaozu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupItemBean != null) {
                    Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                    intent.putExtra("params2", userBean.getRole());
                    intent.putExtra("params3", groupItemBean.groupId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stops the refresh indicator first, so it closes even if the response is empty. It then fills
     * the points, rank and group name in the header, and finally shows either the empty view or
     * the posts.
     */
    public void onSccessd(DiscoveryBean discoveryBean) {
        mPtrFrame.refreshComplete();

        list.clear();
        // A null topic list becomes an empty list, so the emptiness check below takes the no-data
        // branch and no NullPointerException is thrown.
        list = discoveryBean.topicList != null ? discoveryBean.topicList : new ArrayList<BroadSpeak>();
        groupItemBean = discoveryBean.group;
        rankingBean = discoveryBean.userIntegral;
        if(rankingBean != null){
            // The points text uses the formatted integral, and the rank text uses the rank string.
            // Both parts are coloured with the main colour.
            String integrals = IntegralFormatUtils.getIntegral(rankingBean.getIntegral());
            String jifenString = getString(R.string.jifen, integrals);
            mJifenTv.setText(new SpannableHelper(jifenString).partTextViewColor(rankingBean.getIntegral() + "", getResources().getColor(R.color.main_color)));
            String mingciString = getString(R.string.mingci, rankingBean.getRank());
            mMingciTv.setText(new SpannableHelper(mingciString).partTextViewColor(rankingBean.getRank(), getResources().getColor(R.color.main_color)));
        }

        // When there is no group, placeholder text is shown, and the subgroup row click in
        // addEvent does nothing.
        if (EmptyUtil.isEmpty(groupItemBean)) {
            mSubgroupNameTv.setText("暂时没有小组");
        } else {
            mSubgroupNameTv.setText(groupItemBean.name);
        }

        if (EmptyUtil.isEmpty(list)) {
            // A new no-data view is inflated on each empty response and set to fill the list area
            // with its own message.
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_view, null);
            LinearLayout no_data_view = (LinearLayout) inflate.findViewById(R.id.no_data_view);
            inflate.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.VISIBLE);
            TextView tv_empty =(TextView) no_data_view.findViewById(R.id.tv_empty);
            tv_empty.setText("没有人发帖哦~");
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adapter.setEmptyView(true, inflate);
        } else {
            adapter.setNewData(list);

            // A footer that opens the full post list is added only when the response holds exactly
            // 10 posts. With 9 or 11 posts, no footer is added here.
            if (adapter.getData().size() == 10) {
                mFootView = LayoutInflater.from(getActivity()).inflate(R.layout.speak_footview, null);
                mFootView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                adapter.addFooterView(mFootView);
                mFootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), SpeakListActivity.class);
                        startActivity(intent);
                        TongjiUtil.tongJiOnEvent(mContext, "id_circle_allpost");
                    }
                });
            }
        }
    }

    public void onFailed() {

    }

    public void onEmptyView() {

    }


    /**
     * Makes the status bar 20% opaque and fits it to mTitleLayout, so initView must already have
     * found that view.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarAlpha(0.2f);
        mImmersionBar.titleBar(mTitleLayout).init();
    }

    /**
     * 将沉浸式状态栏中的文字 至为黑色
     */
    private void setStatusFontBlack() {
        // Records the dark-font state in isBlackfont and applies dark status-bar text through a
        // new ImmersionBar for this fragment.
        isBlackfont = true;
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 将沉浸式状态栏中的文字 至为白色
     */
    private void setStatusFontWrite() {
        // Records the light-font state and switches the shared mImmersionBar back to light text.
        isBlackfont = false;
        mImmersionBar.statusBarDarkFont(false).init();
    }

    /**
     * Only state 1 shows the live badge. Any other value makes it INVISIBLE, so it still keeps its
     * space in the header. The null check covers calls made before initView.
     */
    public void onSuccessForLivingState(int state) {
        LogUtil.i("SpeakListFragment", "onSuccessForLivingState = " + state);
        if (mLiveStateIv != null) {
            if (state == 1) {
                mLiveStateIv.setVisibility(View.VISIBLE);
            } else {
                mLiveStateIv.setVisibility(View.INVISIBLE);
            }
        }
    }
    //==============顶部照片墙=====================

    private FrameLayout picWallRootLayout;
    private ImageView changeOther;
    private TouchViewPager mViewPager;
    private PicWallTopPagerAdapter picWallTopPagerAdapter;

    private TopPhotoWall topPhotoWall;

    /**
     * Zero-based index of the ten-picture slice the carousel is showing. setPhotoWallTop resets
     * it, and the swap button increases it.
     */
    private int page;
    /**
     * Index of the last slice that holds pictures. setPhotoWallTop derives it from the list size.
     */
    private int maxPage;

    /**
     * Rebuilds the picture-wall area each time it is called. Whatever was in picWallRootLayout is
     * removed, and either a placeholder or a carousel of the first ten pictures is added. The host
     * must be a MainActivity.
     */
    public void setPhotoWallTop(final TopPhotoWall topPhotoWall) {
        this.topPhotoWall = topPhotoWall;

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(mContext);
        }
        page = 0;
        // A null or empty wall shows the placeholder. Both of its click targets go to onClick,
        // which opens the photo-wall directory.
        if (topPhotoWall.getContent() == null || (topPhotoWall.getContent() != null && topPhotoWall.getContent().isEmpty())) {
            final View wallNoneLayout = layoutInflater.inflate(R.layout.speak_pic_wall_none_layout, null);
            //去除以前的视图
            picWallRootLayout.removeAllViews();
            //加入新的视图
            picWallRootLayout.addView(wallNoneLayout);

            //点击事件
            wallNoneLayout.findViewById(R.id.nonePicWallLayout).setOnClickListener(this);
            wallNoneLayout.findViewById(R.id.nonePicWallLayoutBtn).setOnClickListener(this);
        } else {
            int size = topPhotoWall.getContent().size();
            // For example, 25 pictures give 25 / 10 = 2, so slices 0 to 2. 20 pictures give 2,
            // which drops to 1 because the last slice is full. 10 pictures give 0. 5 pictures give
            // 0 with no correction.
            maxPage = size / 10;
            if (size >= 10 && size % 10 == 0) {
                maxPage = maxPage - 1;
            }
            final View wallLayout = layoutInflater.inflate(R.layout.speak_pic_wall_layout, null);
            //去除以前的视图
            picWallRootLayout.removeAllViews();
            //加入新的视图
            picWallRootLayout.addView(wallLayout);


            // The adapter is created once and reused across calls. Only its data is replaced.
            if (picWallTopPagerAdapter == null) {
                picWallTopPagerAdapter = new PicWallTopPagerAdapter(mContext);
            }
            mViewPager = (TouchViewPager) wallLayout.findViewById(R.id.picWallHorizonViewPager);
            changeOther = (ImageView) wallLayout.findViewById(R.id.changeOther);
            //设置侧滑滑动范围
            ((MainActivity) getActivity()).getSlidingMenu().clearIgnoredViews();
            ((MainActivity) getActivity()).getSlidingMenu().addIgnoredView(mViewPager);
            changeOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the next slice. For 25 pictures, clicks show pictures 10 to 19 and
                    // then 20 to 24. After that, setPagerBtnVisible hides the button because page
                    // equals maxPage.
                    page++;
                    List<PhotoWallBean> photoWallBeanList = tryGetPagerList(topPhotoWall.getContent(), page);
                    // If the next slice is missing or empty, a toast is shown and the button is
                    // hidden, while page stays increased.
                    if (photoWallBeanList == null || (photoWallBeanList != null && photoWallBeanList.isEmpty())) {
                        ToastUtils.show(mContext, "没有更多推荐啦");
                        changeOther.setVisibility(View.GONE);
                    } else {
                        picWallTopPagerAdapter.setNewData(photoWallBeanList);
                        // The adapter is set again so the pager rebuilds its pages for the new
                        // slice.
                        mViewPager.setAdapter(picWallTopPagerAdapter);
                        setPagerBtnVisible(changeOther, mViewPager.getCurrentItem());
                    }
                    TongjiUtil.tongJiOnEvent(mContext, "id_photowalk_change");
                }
            });
            // The transformer gets both the pager and the adapter, and scaling animates the cards
            // as they move.
            final ShadowTransformer mCardShadowTransformer = new ShadowTransformer(mViewPager, picWallTopPagerAdapter);
            //有缩放动画
            mCardShadowTransformer.enableScaling(true);
            mViewPager.setClipChildren(true);
            mViewPager.setPageTransformer(false, mCardShadowTransformer);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Rechecked on every scroll step, so the swap button appears only while the
                    // last card of the slice is showing.
                    setPagerBtnVisible(changeOther, position);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            mViewPager.setAdapter(picWallTopPagerAdapter);
            // Starts on slice 0, because page was reset above.
            picWallTopPagerAdapter.setNewData(tryGetPagerList(topPhotoWall.getContent(), page));
            picWallTopPagerAdapter.setOnPagerClickListener(new PicWallTopPagerAdapter.PagerClickListener() {
                @Override
                public void onItemClick(View view, PhotoWallBean item, int position) {
                    Intent intent = new Intent(mContext, PicWallCommPcitureActivity.class);
                    // A static field on the viewer is pointed at this fragment, so like changes
                    // there come back through picWallLikeUpdate.
                    PicWallCommPcitureActivity.picWallChangeListener = SpeakListFragment.this;
                    intent.putExtra("wallList", (ArrayList<PhotoWallBean>) topPhotoWall.getContent());
                    // Maps a card in the slice to its index in the full list. For example, page 1
                    // and card 3 give 1 * 10 + 3 = 13.
                    int currentPos = (page * 10) + position;
                    intent.putExtra("params2", currentPos);
                    startActivity(intent);
                }
            });
            wallLayout.findViewById(R.id.picWallLayout).setOnClickListener(this);
            // Sets the button state for the first card, before any scroll event has happened.
            setPagerBtnVisible(changeOther, mViewPager.getCurrentItem());
        }
    }

    /**
     * Copies the like count and like flag onto the first stored picture with the same
     * identification, then stops. Null input, no wall yet or no content leaves everything
     * unchanged.
     */
    public void updatePhotoWallBean(PhotoWallBean photoWallBean) {
        if (topPhotoWall == null || photoWallBean == null) {
            return;
        }
        List<PhotoWallBean> photoWallList = topPhotoWall.getContent();
        if (photoWallList == null) {
            return;
        }
        for (PhotoWallBean bean : photoWallList) {
            if (bean.getIdentification() == photoWallBean.getIdentification()) {
                bean.setLikeCount(photoWallBean.getLikeCount());
                bean.setLikeFlag(photoWallBean.getLikeFlag());
                return;
            }
        }

    }

    /**
     * Hides the button when there is no adapter, when the slice has fewer than 10 cards or when
     * this is the last slice. Otherwise it is shown only on the last card. For example, 25
     * pictures on page 0, card 9: count 10, page 0 != maxPage 2 and 9 == 10 - 1, so the button is
     * visible. Callers pass changeOther, which the last branch sets directly.
     */
    private void setPagerBtnVisible(View pagerBtn, int position) {
        if (pagerBtn == null) {
            return;
        }
        if (picWallTopPagerAdapter == null) {
            pagerBtn.setVisibility(View.GONE);
            return;
        }
        if (picWallTopPagerAdapter.getCount() < 10 || page == maxPage) {
            pagerBtn.setVisibility(View.GONE);
            return;
        }
        if (position == picWallTopPagerAdapter.getCount() - 1) {
            //visible
            changeOther.setVisibility(View.VISIBLE);
        } else {
            //gone
            changeOther.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the range from page * 10 up to page * 10 + 10, clipped to the list size, as a
     * subList view backed by the given list. For 25 items, page 2 gives 20 to 25 and page 3 gives
     * null because its start of 30 is past the size. For 20 items, page 2 starts exactly at the
     * size and returns an empty list.
     */
    public List<PhotoWallBean> tryGetPagerList(List<PhotoWallBean> photoWallBeanList, int page) {
        if (photoWallBeanList == null) {
            return null;
        }
        int startIndex = page * 10;
        int endIndex = page * 10 + 10;
        if (endIndex > photoWallBeanList.size()) {
            if (startIndex > photoWallBeanList.size()) {
                return null;
            }
            endIndex = photoWallBeanList.size();
        }
        return photoWallBeanList.subList(startIndex, endIndex);
    }

    /**
     * Refuses pull-to-refresh while the picture carousel reports horizontal movement. Before the
     * carousel exists, the base class decides.
     */
    @Override
    protected boolean checkCanRefresh(PtrFrameLayout frame, View content, View header, View contentView) {
        if (mViewPager == null) {
            return super.checkCanRefresh(frame, content, header, contentView);
        }
        if (mViewPager.viewPagerMoveH()) {
            return false;
        }
        return super.checkCanRefresh(frame, content, header, contentView);
    }

    /**
     * The wall layout and both placeholder targets all open the photo-wall directory and log the
     * same event. Other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picWallLayout:
            case R.id.nonePicWallLayout:
            case R.id.nonePicWallLayoutBtn:
                //照片墙
                Intent intent = new Intent(getActivity(), PicWallDirectoryActivity.class);
                startActivity(intent);
                TongjiUtil.tongJiOnEvent(mContext, "id_photowall_all");
                break;
            default:
                break;
        }
    }

    //====================实现图片墙更新监听实现======================
    @Override
    public void picWallLikeUpdate(PhotoWallBean photoWallBean) {
        // Sends like changes from the picture viewer into the stored wall data.
        updatePhotoWallBean(photoWallBean);
    }

    //====================实现图片墙更新监听实现======================
}
