/*
 * Shows the picture-wall photos full-screen in a ViewPager, backed by a photo list held on
 * TApplication and shared with the list screen, and lets the user like, delete or save the shown
 * photo. Pulling the pager's left edge reloads page 0 and pulling the right edge asks for the next
 * page; the presenter answers through loadPicLisSuccess or loadPicListFail, which adjust
 * currentPage and keep the list screen's loader on the same page. currentPosition and
 * currentPhotoBean follow the selected page through onPageSelected and setPositionData, and every
 * photo action reads currentPhotoBean. The back button and a successful delete leave through
 * onBackPressed, which starts the list screen with the index to return to.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.goodview.GoodView;
import com.renlarel.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.renlarel.common.view.horizontalrefreshlayout.RefreshCallBack;
import com.renlarel.common.view.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;
import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.likebutton.OnAnimationEndListener;
import com.renlarel.common.view.likebutton.OnLikeListener;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.OpenImageUtils;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PicWallAnimationUtil;
import com.renlarel.utils.TongjiUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.picwall.PictureBrowseAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The presenter named here is reached through getPresenter() for list loads, likes and deletes;
 * its results return through the public methods below.
 */
@RequiresPresenter(LargerPicPresenter.class)
public class LargerPcitureActivity extends BaseActivity<LargerPicPresenter> implements RefreshCallBack, View.OnClickListener,
        ViewPager.OnPageChangeListener, OnPhotoTapListener, OnLikeListener, OnAnimationEndListener {

    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.refresh)
    HorizontalRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.iv_like)
    TextView ivLike;
    @BindView(R.id.tv_uploader)
    TextView tvUploader;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.like_layout)
    LinearLayout like_layout;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.rl_top)
    FrameLayout rl_top;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_op)
    RelativeLayout rl_op;
    @BindView(R.id.tv_photo_count)
    TextView tv_photo_count;
    @BindView(R.id.likeBtnLayout)
    LinearLayout likeBtnLayout;
    @BindView(R.id.likeBtnView)
    LikeButton likeBtnView;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so posted
     * runnables may touch views.
     */
    Handler handler = new Handler();
    PictureBrowseAdapter pictureBrowseAdapter;
    /**
     * Page last requested: stepped up by a right pull, reset by a left pull, stepped back on a
     * failed load.
     */
    private int currentPage;
    private int mPhotoCount;
    /**
     * Index of the shown photo in TApplication's list.
     */
    private int currentPosition;
    private PhotoWallBean currentPhotoBean;
    /**
     * Photo the last like request was sent for, so likeSuccess updates that photo even if the user
     * has swiped on.
     */
    private PhotoWallBean likingPhotoBean;
    private String activityId;
    private String sort;

    GoodView mGoodView;//点赞效果
    private boolean clickBigLikeView;//是否通过likeBtnView点赞


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_pciture);
        ButterKnife.bind(this);
        mGoodView = new GoodView(this);
        //可用于判断顶部布局，底部布局显示状态
        rl_top.setTag(false);
        rl_bottom.setTag(false);
        // Start index passed by the list screen; 0 when absent.
        currentPosition = getIntent().getIntExtra("params2", 0);
        if (PictureWallListActivity.activityInstance != null) {
            final int listSize = TApplication.getInstance().photoWallBeenList == null ? 0 : TApplication.getInstance().photoWallBeenList.size();
            OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault = PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault;
            // Derives the loaded page from the list screen's loader: with 20 or more photos held
            // it is one less than getPageNum, else getPageNum itself. For example 40 photos and
            // getPageNum 3 give currentPage 2, so a right pull then requests page 3.
            currentPage = listSize >= 20 ? PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.getPageNum() - 1 : PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.getPageNum();
        }
        activityId = getIntent().getStringExtra("params4");
        sort = getIntent().getStringExtra("params5");
        refreshLayout.setRefreshCallback(this);
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(0), 0);// 设置左侧刷新样式
        refreshLayout.setRefreshHeader(new MaterialRefreshHeader(1), 1);//设置右侧刷新样式
        // Clearing first leaves this activity as the pager's only page listener.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setOffscreenPageLimit(3);//设置要缓冲的页面数量
        pictureBrowseAdapter = new PictureBrowseAdapter(mContext, TApplication.getInstance().photoWallBeenList, this);//设置放大图片
        mPhotoCount = TApplication.getInstance().photoWallBeenList == null ? 0 : TApplication.getInstance().photoWallBeenList.size();
        // The label is 1-based: index 0 of 12 photos shows 1/12.
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        mViewPager.setAdapter(pictureBrowseAdapter);
        mViewPager.setCurrentItem(currentPosition);
        setPositionData(currentPosition);
        rl_top.setOnClickListener(this);
        rl_bottom.setOnClickListener(this);
        likeBtnView.setOnLikeListener(this);
        likeBtnView.setOnAnimationEndListener(this);
    }

    /**
     * 刷新和加载
     */
    @Override
    public void onLeftRefreshing() {
        // Runs 100 ms later; clearing the shared list first means the reload replaces the photos
        // instead of appending to them.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 0;
                TApplication.getInstance().photoWallBeenList.clear();
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                if (PictureWallListActivity.activityInstance != null) {
                    // Mirrors currentPage into the list screen's loader while that screen still
                    // exists.
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
                }
            }
        }, 100L);

    }

    @Override
    public void onRightRefreshing() {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request; loadPicListFail undoes it if the load
                // fails, so the next right pull asks for the same page again.
                currentPage = currentPage + 1;
                getPresenter().getPhotoWallList(activityId, sort, currentPage);
                if (PictureWallListActivity.activityInstance != null) {
                    PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
                }
            }
        }, 100L);

    }

    /**
     * Called by the presenter with one page of results. An empty page after page 0 ends the pull
     * with a toast and leaves the list unchanged; otherwise the page is appended to the shared
     * list and the adapter notified.
     */
    public void loadPicLisSuccess(List<PhotoWallBean> photoWallBeenList) {
        if (EmptyUtil.isEmpty(photoWallBeenList) && currentPage != 0) {
            showToast("没有更多数据了");
            refreshLayout.onRefreshComplete();
            return;
        }
        TApplication.getInstance().photoWallBeenList.addAll(photoWallBeenList);
        pictureBrowseAdapter.notifyDataSetChanged();
        // Runs 100 ms after the adapter is notified and recounts the photos before using any
        // index.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPhotoCount = TApplication.getInstance().photoWallBeenList == null ? 0 : TApplication.getInstance().photoWallBeenList.size();
                refreshLayout.onRefreshComplete();
                if (currentPage != 0) {
                    // After a next-page load the pager steps one forward, and onPageSelected then
                    // sets the label and details: 20 photos at index 19 plus 20 new ones gives
                    // index 20 and label 21/40.
                    currentPosition++;
                    mViewPager.setCurrentItem(currentPosition);
                } else {
                    // After a reload the old index is clamped to the new list: index 25 with 20
                    // photos becomes 19; an empty list gives 0, for which setPositionData does
                    // nothing.
                    currentPosition = Math.min(currentPosition, Math.max(mPhotoCount - 1, 0));
                    mViewPager.setCurrentItem(currentPosition);
                    tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
                    setPositionData(currentPosition);
                }
            }
        }, 100L);
    }

    public void loadPicListFail() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Steps back only above page 0, so a failed reload leaves currentPage at 0.
                if (currentPage > 0) {
                    currentPage = currentPage - 1;
                    if (PictureWallListActivity.activityInstance != null) {
                        PictureWallListActivity.activityInstance.getPresenter().loadMoreDefault.setNextPage(currentPage);
                    }
                }
                refreshLayout.onRefreshComplete();
            }
        });
    }

    /**
     * 点赞成功
     */
    public void likeSuccess() {
        // Falls back to the shown photo if no like was recorded; the count is raised locally, with
        // no reload.
        PhotoWallBean likedBean = likingPhotoBean != null ? likingPhotoBean : currentPhotoBean;
        likedBean.setLikeFlag(1L);
        likedBean.setLikeCount(likedBean.getLikeCount() + 1L);
        // The screen changes only if the liked photo is still shown; otherwise setPositionData
        // shows the new state when the user swipes back to it.
        if (likedBean == currentPhotoBean) {
            mGoodView.setTextInfo("+1", getResources().getColor(R.color.research_color), 18);
            mGoodView.show(like_layout);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
            // The label shows the updated count. For example, a count of 4 is stored and shown as 5.
            ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));
            ivLike.setTextColor(getResources().getColor(R.color.research_color));
            // A like from like_layout ticks the big like button here; a like from likeBtnView
            // already shows it ticked.
            if (!clickBigLikeView) {
                likeBtnView.setLiked(true);
            }
        }
        TongjiUtil.tongJiOnEvent(mContext, "id_photowall_praise");
    }

    /**
     * 删除成功
     */
    public void deleteSuccess() {
        // Removes the shown photo from the shared list, then leaves through onBackPressed, which
        // clamps the index to the shorter list.
        TApplication.getInstance().photoWallBeenList.remove(currentPhotoBean);
        showToast("删除成功");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(mContext, PictureWallListActivity.class);
        // Clamps the index to the last photo: with 5 photos left and index 5, index 4 is passed
        // back; a null or empty list passes -1.
        if (TApplication.getInstance().photoWallBeenList != null && currentPosition > TApplication.getInstance().photoWallBeenList.size() - 1) {
            currentPosition = TApplication.getInstance().photoWallBeenList.size() - 1;
        }
        if (TApplication.getInstance().photoWallBeenList == null || TApplication.getInstance().photoWallBeenList.isEmpty()) {
            currentPosition = -1;
        }
        intent.putExtra("params1", 2);
        intent.putExtra("params2", currentPosition);
        // The list screen is started before super.onBackPressed finishes this one.
        startActivity(intent);
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_load, R.id.like_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                // Deletion runs only from the dialog's confirm button, reading currentPhotoBean at
                // that moment.
                DialogManager.showNormalDialog(this, "提示", "是否删除图片?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                            getPresenter().delete(String.valueOf(currentPhotoBean.getIdentification()));
                        }
                    }
                });
                break;
            case R.id.iv_load:
                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                    // Fetches the decoded image through Fresco's pipeline from the photo's URL;
                    // listener saves the bitmap, and CallerThreadExecutor runs its callbacks on
                    // the thread that delivers the result.
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(FrecoFactory.getInstance(this).getUriFromStr(currentPhotoBean.getUrl()))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>>
                            dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
                    dataSource.subscribe(listener, CallerThreadExecutor.getInstance());
                }
                break;
            case R.id.like_layout:
                // Marks the like as coming from like_layout, which likeSuccess uses to decide
                // whether to tick the big like button.
                clickBigLikeView = false;
                praiseClick();
                break;
        }
    }

    /**
     * Stops with a toast if the shown photo is already liked; otherwise records it as
     * likingPhotoBean before asking the presenter, so a swipe before the reply doesn't change
     * which photo likeSuccess updates.
     */
    private void praiseClick() {
        if (currentPhotoBean != null && currentPhotoBean.getLikeFlag() == 1L) {
            showToast("已经赞过");
            return;
        }
        if (!EmptyUtil.isEmpty(currentPhotoBean)) {
            likingPhotoBean = currentPhotoBean;
            getPresenter().like(String.valueOf(currentPhotoBean.getIdentification()));
        }
    }

    /**
     * Registered on rl_top and rl_bottom in onCreate, so taps on those bars are consumed; it does
     * nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        tv_photo_count.setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        setPositionData(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // rl_top's tag holds whether the top and bottom bars are open and starts false in
        // onCreate; opening shows rl_bottom and hides likeBtnLayout before the open animations
        // run.
        Boolean isOpen = (Boolean) rl_top.getTag();
        if (isOpen) {
            PicWallAnimationUtil.bottomDescClose(rl_bottom, rl_bottom);
            PicWallAnimationUtil.topClose(rl_top, likeBtnLayout);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            likeBtnLayout.setVisibility(View.GONE);
            PicWallAnimationUtil.topOpen(rl_top);
            PicWallAnimationUtil.bottomDescOpen(rl_bottom, rl_bottom);
        }
    }

    /**
     * The parameter shadows the field and must be a valid index into the shared list; on a null or
     * empty list it returns early and currentPhotoBean keeps its previous value.
     */
    private void setPositionData(int currentPosition) {
        if (TApplication.getInstance().photoWallBeenList == null || TApplication.getInstance().photoWallBeenList.isEmpty()) {
            return;
        }
        currentPhotoBean = TApplication.getInstance().photoWallBeenList.get(currentPosition);
        tv_content.setText(currentPhotoBean.getContent());
        tvUploader.setText("上传人：" + currentPhotoBean.getName());
        ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));
        // Delete is offered only when canDelete is 1.
        if (currentPhotoBean.getCanDelete() == 1L) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        // A liked photo gets a disabled big like button, so it can't be liked twice from there;
        // like_layout relies on praiseClick's check instead.
        if (currentPhotoBean.getLikeFlag() == 1L) {
            likeBtnView.setLiked(true);
            likeBtnView.setEnabled(false);
            ivLike.setTextColor(getResources().getColor(R.color.research_color));
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
        } else {
            likeBtnView.setLiked(false);
            likeBtnView.setEnabled(true);
            ivLike.setTextColor(getResources().getColor(R.color.white));
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_phone_fabulous));
        }
    }

    /**
     * Created with the activity; a null bitmap or a failed fetch is ignored, so nothing is shown
     * in that case.
     */
    BaseBitmapDataSubscriber listener = new BaseBitmapDataSubscriber() {
        @Override
        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
            if (bitmap != null) {
                save(bitmap);
            }
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    };

    public void save(Bitmap bmcopy) {
        // A random UUID name keeps each save from overwriting an earlier file in
        // GroupAvatarHelper.cacheDir.
        String path = UUID.randomUUID() + ".png";
        File file = new File(GroupAvatarHelper.cacheDir, path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bmcopy.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        showToast("图片已保存至手机相册");
        OpenImageUtils.notifyFileSystemChanged(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        // Detaches the page listener and the adapter before super.onDestroy.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * OnLikeListener->点赞回调
     */
    @Override
    public void liked(LikeButton likeButton) {
        // Called when likeBtnView is tapped; the flag makes likeSuccess skip setLiked, and
        // disabling the button blocks a second tap while the request is pending.
        clickBigLikeView = true;
        praiseClick();
        likeBtnView.setEnabled(false);
    }

    @Override
    public void unLiked(LikeButton likeButton) {
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // After the like animation the pager moves on to the next photo.
        doNextPage();
    }

    private void doNextPage() {
        // Moves forward only if a next page exists: with 10 photos at index 9, 10 < 10 fails and
        // the pager stays.
        int atPosition = mViewPager.getCurrentItem();
        if (atPosition + 1 < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(atPosition + 1);
        }
    }

}
