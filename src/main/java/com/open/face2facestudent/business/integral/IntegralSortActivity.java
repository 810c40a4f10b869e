/*
 * Shows the student's points screen: a ranking list, plus a header with the student's own rank and
 * points and a set of recommended tasks. On creation it binds views, registers for EventBus
 * events, builds the adapter and header, hands the load-more container to the presenter and then
 * starts three requests. The presenter calls back into loadRankingSuccess, showHeadView and
 * loadTaskSuccess to fill the list and the header. Header rows open other screens, and the
 * resource row finishes this screen through its own EventBus event.
 */
package com.open.face2facestudent.business.integral;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.frescophotowall.frescohelper.utils.DensityUtil;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.IntegralFormatUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.factory.integral.IntegralTaskBean;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.studysituation.StudyListActivity;
import com.open.face2facestudent.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(IntegralSortPresenter.class)
public class IntegralSortActivity extends BaseActivity<IntegralSortPresenter> implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    ArrayList<RankingBean> list;
    TextView tvIntegral;
    TextView tvSort;
    TextView tv_top0;
    TextView tv_0;
    TextView tv_top1;
    TextView tv_1;
    TextView tv_top2;
    TextView tv_2;
    TextView tv_top3;
    TextView tv_3;
    TextView tv_top4;
    TextView tv_4;
    RelativeLayout set_head;
    RelativeLayout set_ev;

    ArrayList<RankingBean> loadMoreList =new ArrayList<>();
    OnionRecycleAdapter<RankingBean> onionRecycleAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_sort);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        // Registered here and unregistered in onDestroy, so onJumpToResourceBus can only fire
        // while the activity is alive.
        EventBus.getDefault().register(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("积分明细");
        tvTitle.setText("我的积分");
        list = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // refreshComplete runs right after the requests are started, so the pull indicator closes
        // before any response arrives.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                loadData();
                mPtrFrame.refreshComplete();
            }
        });
        // The adapter holds a reference to list, so later updates clear and refill that same list
        // instead of replacing it.
        onionRecycleAdapter=new OnionRecycleAdapter<RankingBean>(R.layout.itegral_sort_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, RankingBean item) {
                super.convert(helper, item);
                //名字父布局,背景
                RelativeLayout rlRoot=(RelativeLayout) helper.getView(R.id.rl_root);
                //增加上排行的
                ImageView ivAvatarHonour=(ImageView) helper.getView(R.id.iv_avatar_honour);
                //排行标记
                ImageView ivSort=(ImageView) helper.getView(R.id.iv_sort);
                //头像
                SimpleDraweeView ivAvatar= (SimpleDraweeView) helper.getView(R.id.iv_avatar);
                // The switch keys on the holder's position, not on item.getRank(), so medals
                // follow row order even when the server's rank numbers differ.
                int position = helper.getPosition();
                // Recycled rows keep whatever colours their last bind set, so every bind first
                // resets to white and default text colours; without this reset an orange user row
                // would leak into other rows.
                rlRoot.setBackgroundColor(getResources().getColor(R.color.ob_color_white));
                helper.setTextColor(R.id.tv_name,getResources().getColor(R.color.text_3));
                helper.setTextColor(R.id.tv_number,getResources().getColor(R.color.text_9));
                helper.setTextColor(R.id.tv_integral,getResources().getColor(R.color.text_9));
                switch (position) {
                    case 1:
                        //第1名（金色），第二名（银色）和第三名（铜色)
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no1);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_first);
                        break;
                    case 2:
                        //第1名（金色），第二名（银色）和第三名（铜色)
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no2);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_two);
                        break;
                    case 3:
                        //第1名（金色），第二名（银色）和第三名（铜色)
                        ivAvatarHonour.setVisibility(View.VISIBLE);
                        ivSort.setVisibility(View.VISIBLE);
                        ivSort.setBackgroundResource(R.mipmap.img_integral_no3);
                        ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_three);
                        break;
                    default:
                        // Rows from position 4 on show no medal. The current user's row is tinted
                        // orange; every row was reset to white above.
                        if (item.getIdentification()==TApplication.getInstance().userId){
                            rlRoot.setBackgroundColor(Color.parseColor("#fffaf7"));
                            helper.setTextColor(R.id.tv_name,Color.parseColor("#FD7E23"));
                            helper.setTextColor(R.id.tv_number,Color.parseColor("#FD7E23"));
                            helper.setTextColor(R.id.tv_integral,Color.parseColor("#FD7E23"));
                        }
                        ivAvatarHonour.setVisibility(View.GONE);
                        ivSort.setVisibility(View.GONE);
                        break;
                }
                //名字
                helper.setText(R.id.tv_name, item.getName());
                //名次
                helper.setText(R.id.tv_number, "" + Integer.parseInt(item.getRank()));
                //头像
                AvatarHelper avatarHelper = new AvatarHelper();
                // The ids are passed as strings, built by concatenating them with an empty string.
                avatarHelper.initAvatar(ivAvatar, item.getAvatar(), "" + item.getIdentification(), TApplication.getInstance().clazzId + "");
                //积分
                String integrals = IntegralFormatUtils.getIntegral(item.getIntegral());
                helper.setText(R.id.tv_integral, integrals);
            }
        };
        // The container wraps loadMoreList, not list. Its handler does nothing, so it only changes
        // state when the presenter's ranking callback acts on it.
        OpenLoadMoreDefault<RankingBean> loadMoreContainer=new OpenLoadMoreDefault<RankingBean>(this,loadMoreList);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
            }
        });
        // This must be set before loadData runs at the end of this method, because the presenter's
        // ranking callback calls loadMoreDefault.
        getPresenter().loadMoreDefault=loadMoreContainer;
        onionRecycleAdapter.setLoadMoreContainer(loadMoreContainer);

        // Inflated with a null parent, so the header is attached only through addHeaderView below.
        View headview = LayoutInflater.from(this).inflate(R.layout.integral_sort_head_view, null);
        tvIntegral = (TextView) headview.findViewById(R.id.tv_integral);
        //头像设置
        set_head=(RelativeLayout) headview.findViewById(R.id.set_head);
        set_head.setOnClickListener(this);
        //换头像
        tv_top0=(TextView) headview.findViewById(R.id.tv_top0);
        tv_0=(TextView) headview.findViewById(R.id.tv_0);
        //发帖
        tv_top1=(TextView) headview.findViewById(R.id.tv_top1);
        tv_1=(TextView) headview.findViewById(R.id.tv_1);
        //照片墙
        tv_top2=(TextView) headview.findViewById(R.id.tv_top2);
        tv_2=(TextView) headview.findViewById(R.id.tv_2);
        //资源
        tv_top3=(TextView) headview.findViewById(R.id.tv_top3);
        tv_3=(TextView) headview.findViewById(R.id.tv_3);
        //评价
        tv_top4=(TextView) headview.findViewById(R.id.tv_top4);
        tv_4=(TextView) headview.findViewById(R.id.tv_4);
        //发帖
        headview.findViewById(R.id.rl_1).setOnClickListener(this);
        //照片墙
        headview.findViewById(R.id.rl_2).setOnClickListener(this);
        //资源
        headview.findViewById(R.id.rl_3).setOnClickListener(this);
        //查看更多
        headview.findViewById(R.id.icon_more).setOnClickListener(this);
        //评价
        set_ev=(RelativeLayout) headview.findViewById(R.id.set_ev);
        set_ev.setOnClickListener(this);
        // This sets the starting choice between the change-avatar task and the evaluation task
        // from the saved user: no avatar shows the avatar task. loadTaskSuccess later overrides it
        // with the server's finish flag.
        UserBean userBean=PreferencesUtils.getInstance().getBean(UserBean.class);
        if (EmptyUtil.isEmpty(userBean.getAvatar())){
            set_head.setVisibility(View.VISIBLE);
            set_ev.setVisibility(View.GONE);
        }else {
            set_head.setVisibility(View.GONE);
            set_ev.setVisibility(View.VISIBLE);
        }
        tvSort = (TextView) headview.findViewById(R.id.tv_sort);
        onionRecycleAdapter.addHeaderView(headview);
        recyclerView.setAdapter(onionRecycleAdapter);
        // The first load runs only after the adapter and header exist, because the callbacks write
        // into them.
        loadData();
    }

    /**
     * The loading view shown here is dismissed by the ranking success callback or by the ranking
     * or recommend error handlers. A failure of the personal-points request alone does not dismiss
     * it.
     */
    private void loadData() {
        //查看排行
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getSort();
        //查看个人积分
        getPresenter().getPersonIntegral();
        //获取推荐任务
        getPresenter().getRecommend();
    }
    /**
     * On first launch onCreate's loadData has already started these two requests, so each is
     * started twice. On later returns to this screen, only the tasks and the user's points are
     * refreshed, not the ranking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取推荐任务
        getPresenter().getRecommend();
        //查看个人积分
        getPresenter().getPersonIntegral();
    }
    /**
     * The list is refilled in place because the adapter holds this same list. notifyDataSetChanged
     * then rebinds every row, header included.
     */
    public void loadRankingSuccess(List<RankingBean> rankingBeen) {
        list.clear();
        list.addAll(rankingBeen);
        onionRecycleAdapter.notifyDataSetChanged();
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * This stays null until the personal-points response arrives. A tap on the detail button
     * before then passes a null extra.
     */
    private RankingBean rankingBean;
    public void showHeadView(RankingBean rankingBean) {
        this.rankingBean = rankingBean;
        // An empty rank shows as 0, and the rank digits are enlarged to 25dp, converted to pixels.
        // For example, rank "12" gives "第12名" with "12" drawn large.
        tvSort.setText(new SpannableHelper("第" + (TextUtils.isEmpty(rankingBean.getRank()) ? "0" : rankingBean.getRank()) + "名").partTextSize(!TextUtils.isEmpty(rankingBean.getRank()) ? rankingBean.getRank() : "0", DensityUtil.dip2px(this, 25)));
        String integrals = IntegralFormatUtils.getIntegral(rankingBean.getIntegral());
        tvIntegral.setText(integrals);
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }
    /**
     * Reached through the view binder's debounced listeners, unlike the header rows, which use
     * onClick below.
     */
    @OnClick({R.id.right_tv, R.id.toggle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                //跳转积分明细
                TongjiUtil.tongJiOnEvent(this,"id_credits_detail");
                Intent intent = new Intent(this, IntegralDetailActivity.class);
                intent.putExtra("params1", rankingBean);
                startActivity(intent);
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.icon_more:
                //查看全部任务
                TongjiUtil.tongJiOnEvent(this,"id_credits_moretask");
                Intent intent=new Intent(this,IntegralRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_1:
                //发帖
                TongjiUtil.tongJiOnEvent(this,"id_credits_post");
                Intent intent1 =new Intent(this, SpeakListActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_2:
                //照片墙
                TongjiUtil.tongJiOnEvent(this,"id_credits_photowalk");
                Intent intent2 =new Intent(this, PicWallDirectoryActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_3:
                //资源
                TongjiUtil.tongJiOnEvent(this,"id_credits_resource");
                // This activity also subscribes to this event, so posting it finishes this screen
                // through onJumpToResourceBus.
                EventBus.getDefault().post(new JumpToResourceBus(""));
                break;
            case R.id.set_ev:
                //评价
                TongjiUtil.tongJiOnEvent(this,"id_credits_comment");
                Intent intent3 =new Intent(this, StudyListActivity.class);
                intent3.putExtra("params1","EVALUATION");
                startActivity(intent3);
                break;
            case R.id.set_head:
                TongjiUtil.tongJiOnEvent(this,"id_credits_changehead");
                //换头像
                Intent intent4 =new Intent(this, SetHeadActivity.class);
                startActivity(intent4);
                break;
        }
    }

    /**
     * The avatar task row shows only while changeAvatorItem is missing or its finish flag isn't 1;
     * otherwise the evaluation row replaces it. A missing task leaves its two text views as they
     * were. Rewards get a "+" prefix, so 5 shows as "+5".
     */
    public void loadTaskSuccess(IntegralTaskBean integralTaskBean) {
        TaskBean changeAvatorItem=integralTaskBean.changeAvatorItem;
        if (changeAvatorItem!=null&& changeAvatorItem.finish==1) {
            set_head.setVisibility(View.GONE);
            set_ev.setVisibility(View.VISIBLE);
        }else{
            set_head.setVisibility(View.VISIBLE);
            set_ev.setVisibility(View.GONE);
        }
        if (changeAvatorItem!=null) {
            tv_top0.setText(changeAvatorItem.name);
            tv_0.setText("+" + changeAvatorItem.rewards);
        }
        TaskBean topicItem=integralTaskBean.topicItem;
        if (topicItem!=null) {
            tv_top1.setText(topicItem.name);
            tv_1.setText("+" + topicItem.rewards);
        }
        TaskBean photowallItem=integralTaskBean.photowallItem;
        if (photowallItem!=null) {
            tv_top2.setText(photowallItem.name);
            tv_2.setText("+" + photowallItem.rewards);
        }
        TaskBean resourceItem=integralTaskBean.resourceItem;
        if (resourceItem!=null) {
            tv_top3.setText(resourceItem.name);
            tv_3.setText("+" + resourceItem.rewards);
        }
        TaskBean evaluationItem=integralTaskBean.evaluationItem;
        if (evaluationItem!=null) {
            tv_top4.setText(evaluationItem.name);
            tv_4.setText("+" + evaluationItem.rewards);
        }
    }
    /**
     * Delivered on the main thread, so finish is called from the UI thread even if the event is
     * posted elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToResourceBus(JumpToResourceBus bus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
