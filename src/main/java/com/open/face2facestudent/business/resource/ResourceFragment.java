/*
 * Shows one level of a resource list (folders, videos, text, links, PDFs and other types) for a
 * parent id. Pull-to-refresh and load-more paging both ask ResourcePresenter for the list. The
 * public methods updateList, setStatisticsData, setRemoteStudy and setRedPotinVisiblity take
 * loaded results and update the views. setStatisticsData can insert a study-statistics header,
 * whose remaining-time label a Handler runnable counts down once a second. Tapping a row opens a
 * viewer chosen by resource type, and the download button opens a share dialog. The title bar's
 * right button launches an external remote-study app or offers to download it.
 */
package com.open.face2facestudent.business.resource;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.DensityUtils;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.download.DownloadApkService;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facecommon.studysituation.LearnStatics;
import com.open.face2facecommon.utils.ResourceShareHelper;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.factory.bean.RemoteStudyBean;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(ResourcePresenter.class)
public class ResourceFragment extends BaseFragment<ResourcePresenter> {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    @BindView(R.id.toggle_iv)
    SimpleDraweeView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.res_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.new_point)
    ImageView new_point;
    /**
     * The same list instance goes to both the adapter and the load-more container in initView, so
     * both work on one shared set of rows.
     */
    List<ResourceBean> resourceTypeTtemEntities = new ArrayList<>();
    /**
     * Stays empty when there are no arguments or no "parentId" key. Every getResList call passes
     * it unchanged.
     */
    protected String mParentId = "";
    protected OnionRecycleAdapter<ResourceBean> mAdapter;
    /**
     * Milliseconds left in the study period. initHeadView sets it to endTime minus systemTime, and
     * each runnable tick lowers it by 1000.
     */
    long remainingScend;
    /**
     * Assigned only in initHeadView. setTargetColor writes to it, so no countdown may run before a
     * header has been filled.
     */
    TextView study_remaining_tv;
    View headView;
    /**
     * Stored only when remote study is enabled. The right_tv branch of doBack reads its username,
     * password, plainPassword and download URL.
     */
    private RemoteStudyBean remoteStudyBean;

    /**
     * The parent id travels in the arguments bundle, which survives fragment recreation;
     * onActivityCreated reads it back.
     */
    public static ResourceFragment newInstance(String parentId) {
        ResourceFragment fragment = new ResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 不在最前端界面，显示出来
        if (!hidden && mIsFirstLoad && mIsPrepared) {
            initDate();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
        // Must exist before any row is bound, because convert calls getResourceType on it and
        // onDownLoadClickListener opens its dialog.
        resourceShareHelper = new ResourceShareHelper(getActivity(), umShareAPI);
        if (getArguments() != null) {
            // The default argument makes a missing key yield "" rather than null.
            mParentId = getArguments().getString("parentId", "");
        }
        initView();
        // Set only after initView, so onHiddenChanged cannot start a load before the adapter and
        // refresh frame exist.
        mIsPrepared = true;
        initImmersionBar();
    }

    /**
     * 开始加载数据
     */
    private void initDate() {
        // Cleared before the null check, so if the refresh frame is absent nothing loads and later
        // show events will not retry.
        mIsFirstLoad = false;//防止重新home界面不加载数据
        if (mPtrFrame != null) {
            // 主动刷新
            mPtrFrame.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            // The avatar is reapplied on every resume, so a changed stored avatar appears on
            // return. With no stored user, the previous image stays.
            mTitleLeft.setImageURI(userBean.getMiniAvatar());
        }
    }

    protected void initView() {
        mTitle.setText(getResources().getString(R.string.resource));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.resource_item, resourceTypeTtemEntities) {

            @Override
            protected void convert(BaseViewHolder helper, ResourceBean item) {
                ImageView icon = helper.getView(R.id.resource_icon);
                TextView resource_item_title_tv = helper.getView(R.id.resource_item_title_tv);
                TextView resource_item_brows_tv = helper.getView(R.id.resource_item_brows_tv);
                TextView resource_item_time_tv = helper.getView(R.id.resource_item_time_tv);
                String type = item.getType();

                // getResourceType maps the type string to a drawable resource id, which is used
                // directly as the row icon.
                int resourceType = resourceShareHelper.getResourceType(type);
                icon.setImageResource(resourceType);

                //下载
                View downLoadView = helper.getView(R.id.btn_download);
                // Only a downloadFlag of 1 shows the button. The row's bean goes into the view tag
                // so the single shared onDownLoadClickListener knows which resource was tapped.
                // Visibility is set in both branches so a recycled row keeps no stale button.
                if (item.getDownloadFlag() == 1) {
                    downLoadView.setOnClickListener(onDownLoadClickListener);
                    downLoadView.setTag(item);
                    downLoadView.setVisibility(View.VISIBLE);
                } else {
                    downLoadView.setVisibility(View.GONE);
                }

                resource_item_title_tv.setText(item.getName());
                String count;
                Drawable brow_icon;

                // Folders show the file count and hide the time line. Every other type shows the
                // view count and a time line.
                if ("FOLDER".equals(type)) {//文件
                    count = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
                    brow_icon = getResources().getDrawable(R.mipmap.res_file_img);
                    resource_item_time_tv.setVisibility(View.GONE);
                } else {//资源
                    //显示浏览数
                    count = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    brow_icon = getResources().getDrawable(R.mipmap.res_brows_img);
                    resource_item_time_tv.setVisibility(View.VISIBLE);
                    // A non-zero clazzId shows the learn time, formatted by DateUtil.msToHMS, with
                    // a clock icon. Zero shows the fixed feikaohengxingziyuan string. The same
                    // test sets isSubmit in onItemClick.
                    if (item.getClazzId() != 0) {
                        Drawable img_time_icon = getResources().getDrawable(R.mipmap.img_resource_time);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so
                        // bounds are set from its minimum size first.
                        img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                        resource_item_time_tv.setCompoundDrawables(img_time_icon, null, null, null);
                        String s = DateUtil.msToHMS(item.getLearnTime());
                        resource_item_time_tv.setText("时长:" + s);
                    } else {
                        resource_item_time_tv.setText(getResources().getString(R.string.feikaohengxingziyuan));
                    }
                }
                brow_icon.setBounds(0, 0, brow_icon.getMinimumWidth(), brow_icon.getMinimumHeight());
                resource_item_brows_tv.setCompoundDrawables(brow_icon, null, null, null);
                resource_item_brows_tv.setText(count);
            }
        };

        // Built on the same list as the adapter. Its handler requests more rows by calling
        // getResList with the same parent id.
        OpenLoadMoreDefault<ResourceBean> loadMoreContainer = new OpenLoadMoreDefault<ResourceBean>(getActivity(), resourceTypeTtemEntities);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });
        // The presenter keeps this container, and both refresh paths call refresh() on it before
        // reloading. It must therefore be assigned here, before any refresh can run.
        getPresenter().loadMoreDefault = loadMoreContainer;
        mAdapter.setLoadMoreContainer(loadMoreContainer);
        mAdapter.setCallBack(new Action2<BaseViewHolder, ResourceBean>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, ResourceBean ResourceTypeTtemEntity) {

            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ResourceBean resBean = mAdapter.getItem(position);
                // resView is reported for every tap, folders included, before any screen opens.
                getPresenter().resView(resBean.getIdentification());
                String type = resBean.getType();
                String url = resBean.getLinkUrl();
                String name = resBean.getName();
                long id = resBean.getIdentification();
                boolean isSubmit;
                // isSubmit is true whenever clazzId is non-zero, matching the duration line shown
                // in convert.
                if (resBean.getClazzId() == 0) {
                    isSubmit = false;
                } else {
                    isSubmit = true;
                }
                // Dispatch by type: VIDEO goes to PlayActivity, TEXT and URL to WebViewActivity,
                // FOLDER to ResourceFolderActivity, and PDF or any unmatched type to
                // ResourceDetailActivity. Viewers get the URL, name, type, id and isSubmit under
                // the params1, params2, params4, params5 and params7 extras.
                if ("VIDEO".equals(type)) {//视频
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("TEXT".equals(type)) {//文本
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // TEXT ignores linkUrl. Its page address is formatted from the server address
                    // and the resource id through the res_text_type_url string.
                    String textUrl = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, TApplication.getServerAddress(), resBean.getIdentification());
                    intent.putExtra("params1", textUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("URL".equals(type)) {//URL
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("PDF".equals(type)) {//PDF预览
                    Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("FOLDER".equals(type)) {
                    // A folder opens a nested list with its id as a string parent id and its name
                    // as the title. No type, id or isSubmit extras are passed.
                    String parentId = String.valueOf(resBean.getIdentification());// 资源
                    String title = resBean.getName();
                    Intent intent = new Intent(getActivity(), ResourceFolderActivity.class);
                    intent.putExtra("params1", parentId);
                    intent.putExtra("params2", title);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                }
            }
        });
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // Pull-to-refresh resets load-more and reloads the list. It also re-queries the
        // remote-study switch and the user's learning statistics, which loadData does not.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getResList(mParentId);
                getPresenter().getTelelearningSwitch();
                getPresenter().userLearnStatistics(TApplication.getInstance().getUid());

            }
        });
    }

    /**
     * 填充头部的学习统计，并启动剩余时间倒计时
     *
     * @param headview
     */
    private void initHeadView(View headview, LearnStatics learnStatics) {
        // headView is assigned only in setStatisticsData, so this guards calls made before a
        // header was inflated.
        if (headview == null) {
            return;
        }
        remainingScend = 0;
        TextView study_count_tv = (TextView) headview.findViewById(R.id.study_count_tv);
        TextView study_time_tv = (TextView) headview.findViewById(R.id.study_time_tv);
        study_remaining_tv = (TextView) headview.findViewById(R.id.study_remaining_tv);
        TextView study_status = (TextView) headview.findViewById(R.id.study_status);
        // A zero count hides the label instead of showing "0".
        if (learnStatics.totalViewCount != 0) {
            study_count_tv.setVisibility(View.VISIBLE);
            String countStr = "学习数量:" + learnStatics.totalViewCount + "";
            SpannableHelper spannableHelper = new SpannableHelper(countStr);
            spannableHelper.partTextViewColor(learnStatics.totalViewCount + "", getResources().getColor(R.color.source_top_color));
            study_count_tv.setText(spannableHelper);
        } else {
            study_count_tv.setVisibility(View.GONE);
        }
        if (learnStatics.totalLearnTime != 0) {
            study_time_tv.setVisibility(View.VISIBLE);
            // Integer division by 3600 drops any fraction: 5400 gives 1, and anything under 3600
            // displays 0.
            final long hour = learnStatics.totalLearnTime / 60 / 60;
            String timeStr = "学时:" + hour + "小时";
            SpannableHelper spannableHelper2 = new SpannableHelper(timeStr);
            spannableHelper2.partTextViewColor(hour + "", getResources().getColor(R.color.source_top_color));
            study_time_tv.setText(spannableHelper2);
        } else {
            study_time_tv.setVisibility(View.GONE);
        }

        // Both values come from the same LearnStatics. For example, endTime 10000 and systemTime
        // 4000 give 6000, which is shown at once; the first tick runs a second later.
        remainingScend = learnStatics.endTime - learnStatics.systemTime;
        if (remainingScend > 0) {
            setTargetColor();
            handler.postDelayed(runnable, 1000);
        } else {
            study_remaining_tv.setText("剩余时间：0时0分0秒");
            // Stops any countdown left over from an earlier fill when no time remains.
            handler.removeCallbacks(runnable);

        }
        // Any other status leaves the label's previous text and background unchanged.
        switch (learnStatics.status) {
            case "finished":
                study_status.setText("已完成");
                study_status.setBackgroundResource(R.drawable.btn_green_wancheng);
                break;
            case "unfinished":
                study_status.setText("未完成");
                study_status.setBackgroundResource(R.drawable.btn_red_weiwancheng);
                break;
            case "expired":
                study_status.setText("已截止");
                study_status.setBackgroundResource(R.drawable.btn_gray_jiezhi);
                break;
        }
        headview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyStudySituationActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * The runnable posted here writes to study_remaining_tv, so it has to run on the thread that
     * owns the views.
     */
    private Handler handler = new Handler();
    /**
     * Two-slot buffer that DateUtil.msToDHMSMS fills. setTargetColor shows slot 0 as the full time
     * text and highlights slot 1 within it.
     */
    private String[] strings = new String[2];
    SpannableHelper spannableHelper = null;
    // 每秒刷新一次剩余时间，到期后停止
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Subtracts before checking and re-posts while the value is still non-negative. From
            // 2500 the ticks give 1500 and 500, each displayed, then -500, which stops without
            // updating the label.
            remainingScend -= 1000;
            if (remainingScend >= 0) {
                setTargetColor();
                handler.postDelayed(this, 1000);
            } else {
                LogUtil.e("及时完成");
                handler.removeCallbacks(runnable);
            }
        }
    };

    private void setTargetColor() {
        DateUtil.msToDHMSMS(remainingScend, strings);
        String shengyu = "剩余时间:" + strings[0];
        spannableHelper = new SpannableHelper(shengyu);
        // The highlight goes on the last occurrence of strings[1] in the label text.
        spannableHelper.partLastTextViewColor(strings[1], getResources().getColor(R.color.source_top_color));
        study_remaining_tv.setText(spannableHelper);
        spannableHelper = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 triggers a reload, whatever the request code. Load-more state is
        // not reset here.
        if (resultCode == 100) {
            getPresenter().getResList(mParentId);
        }
    }

    /**
     * 标题栏左侧头像与右侧远程学习的点击处理
     */
    @OnClick({R.id.right_tv, R.id.toggle_iv})
    public void doBack(View view) {
        switch (view.getId()) {
            case R.id.toggle_iv:
                // Precondition: the host activity is MainActivity, otherwise this cast throws
                // ClassCastException.
                MainActivity act = (MainActivity) getActivity();
                act.toggle();
                break;
            case R.id.right_tv:
                //远程学习
                TongjiUtil.tongJiOnEvent(getActivity(), "id_gotostudy_click");

                try {
                    // right_tv is visible only after setRemoteStudy stored a bean with status
                    // "YES". The credentials go both into the custom-scheme URI and into the
                    // extras.
                    String url = "txfromsxb://u=" + remoteStudyBean.username + "&pwd=" + remoteStudyBean.password;
                    Intent in = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    in.putExtra("loginname", remoteStudyBean.username);
                    in.putExtra("loginpwd", remoteStudyBean.password);
                    // If no installed app handles the txfromsxb scheme, this throws
                    // ActivityNotFoundException and the dialog below is shown instead.
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    final CustomDialog mDialog = new CustomDialog(mActivity, 0);
                    mDialog.setTitle(getResources().getString(R.string.tongxue_study_hint));
                    // The message shows the username and plainPassword, spaced by 5sp converted to
                    // pixels.
                    mDialog.setMessage(getResources().getString(R.string.tongxue_study_go_hint) + remoteStudyBean.username + getResources().getString(R.string.pwd_label)
                            + remoteStudyBean.plainPassword, DensityUtils.sp2px(getActivity(), 5));
                    mDialog.setTitleColor(getResources().getColor(R.color.text_3));
                    mDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));
                    mDialog.setRightBtnColor(getResources().getColor(R.color.main_color));
                    mDialog.setLeftBtnListener(getResources().getString(R.string.cancel), new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button btn, CustomDialog dialog) {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setRightBtnListener(getResources().getString(R.string.go_download), new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button btn, CustomDialog dialog) {
                            mDialog.dismiss();
                            //后台Service下载apk
                            Intent updateIntent = new Intent(getActivity(), DownloadApkService.class);
                            String mApkUrl = remoteStudyBean.tongxueAppDownloadUrl;
                            // The APK URL is passed to DownloadApkService both as the intent data
                            // and as the "filePath" extra.
                            updateIntent.setData(Uri.parse(mApkUrl));
                            updateIntent.putExtra("filePath", mApkUrl);
                            updateIntent.putExtra("intentstring", getResources().getString(R.string.student));
                            getActivity().startService(updateIntent);
                        }
                    });
                    mDialog.show();
                }
                break;
        }
    }

    @Override
    public void loadData() {
        // Resets load-more before reloading so paging starts over. Unlike pull-to-refresh, it does
        // not fetch the remote-study switch or the statistics.
        getPresenter().loadMoreDefault.refresh();
        getPresenter().getResList(mParentId);
    }

    private ResourceShareHelper resourceShareHelper;
    private ResourceBean mShareResourceBean;
    /**
     * Shared by every row. It reads the bean convert placed in the tag, keeps it in
     * mShareResourceBean, and hands its id and type to the share helper before showing the dialog.
     */
    View.OnClickListener onDownLoadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TongjiUtil.tongJiOnEvent(getActivity(), "id_download_click");
            mShareResourceBean = (ResourceBean) v.getTag();
            resourceShareHelper.setOnClickSetData(String.valueOf(mShareResourceBean.getIdentification()), mShareResourceBean.getType());
            resourceShareHelper.showShareDialog();

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The share dialog is closed on a configuration change instead of being carried across it.
        resourceShareHelper.shareClose();
    }

    public void updateList() {
        // Ends the refresh indicator and redraws the whole list. It requires initPtrFrameLayout to
        // have created mPtrFrame.
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }


    public void setRedPotinVisiblity(int visiblity) {
        new_point.setVisibility(visiblity);
    }

    public void setRemoteStudy(RemoteStudyBean remoteStudyBean) {
        // An empty bean or any status other than exactly "YES" hides the button. In that case the
        // previously stored remoteStudyBean is left as it was.
        if (EmptyUtil.isEmpty(remoteStudyBean) || !remoteStudyBean.remoteStudyStatus.equals("YES")) {
            right_tv.setVisibility(View.GONE);
        } else {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText("远程学习");
            this.remoteStudyBean = remoteStudyBean;
        }
    }


    /**
     * 学习，完成，剩余
     *
     * @param learnStatics
     */
    public void setStatisticsData(LearnStatics learnStatics) {
        if (learnStatics == null) {
            return;
        }
        // When both totals are zero, the header is dropped through remoteHeadView.
        if (learnStatics.totalViewCount == 0 && learnStatics.totalLearnTime == 0) {
            mAdapter.remoteHeadView();
        } else {
            // Removing pending ticks first keeps two copies of the runnable from counting down at
            // once after a refill.
            handler.removeCallbacks(runnable);
            // The header is inflated and added only once. Later calls refill the same headView.
            if (mAdapter.getHeaderViewsCount() == 0) {
                headView = LayoutInflater.from(getActivity()).inflate(R.layout.resource_studysituation, null);
                mAdapter.addHeaderView(headView);
                mRecyclerView.setAdapter(mAdapter);
            }
            initHeadView(headView, learnStatics);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar.titleBar(mTitleLayout);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the countdown stops writing to the header once the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
    }

}
