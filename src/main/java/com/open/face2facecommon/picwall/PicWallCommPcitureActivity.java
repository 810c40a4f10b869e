/*
 * Full-screen photo wall browser that pages through a list of PhotoWallBean passed in the intent,
 * showing each photo's uploader, caption and like count. Tapping the photo toggles the top and
 * bottom bars, the download button saves the decoded image as a PNG, and likes and deletes are
 * sent through the presenter. setPositionData keeps currentPhotoBean in step with the selected
 * page, while likingPhotoBean pins the bean a like was sent for. This way likeSuccess updates that
 * bean even if the user has swiped away, and then reports it to the static picWallChangeListener.
 */
package com.open.face2facecommon.picwall;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.FrecoFactory;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.goodview.GoodView;
import com.renlarel.common.view.likebutton.LikeButton;
import com.renlarel.common.view.likebutton.OnAnimationEndListener;
import com.renlarel.common.view.likebutton.OnLikeListener;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.OpenImageUtils;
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
import com.open.face2facecommon.R;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@RequiresPresenter(PicWallCommPicturePresenter.class)
public class PicWallCommPcitureActivity extends BaseActivity<PicWallCommPicturePresenter> implements
        ViewPager.OnPageChangeListener, OnPhotoTapListener, OnLikeListener, OnAnimationEndListener{
    
    private ViewPager mViewPager;
    private PictureBrowseAdapter pictureBrowseAdapter;
    /**
     * Public static, so it outlives any single activity; likeSuccess notifies it when it is
     * non-null, and onDestroy clears it.
     */
    public static PicWallChangeListener picWallChangeListener;
    /**
     * Starts from the intent extra "params2" (default 0) and is updated by onPageSelected.
     */
    private int currentPosition;
    private FrameLayout rl_top;
    private RelativeLayout rl_bottom;
    private RelativeLayout rootView;
    private RelativeLayout rl_op;
    private ImageView ivBack;
    private TextView tvUploader;
    private ImageView ivDelete;
    private TextView tv_content, tv_photo_count;
    private ImageView ivLoad;
    private ImageView iv_zan;
    private TextView ivLike;
    private LinearLayout like_layout;

    private List<PhotoWallBean> wallBeanList;
    /**
     * Set only by setPositionData, so it stays null until a valid position has been shown.
     */
    private PhotoWallBean currentPhotoBean;
    /**
     * Read once in initData and used as the denominator of the "n/total" counter; later list
     * changes do not update it.
     */
    private int mPhotoCount;

    // 点赞的view
    GoodView mGoodView;
    private LinearLayout likeBtnLayout;
    private LikeButton likeBtnView;
    // 正在点赞的图片
    private PhotoWallBean likingPhotoBean;

    private void initViews() {
        // Must run after setContentView, because every lookup depends on the inflated layout.
        mViewPager = (ViewPager) findViewById(R.id.vp);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        ivLoad = (ImageView) findViewById(R.id.iv_load);
        iv_zan=(ImageView)findViewById(R.id.iv_zan);
        ivLike = (TextView) findViewById(R.id.iv_like);
        tvUploader = (TextView) findViewById(R.id.tv_uploader);
        tv_content = (TextView) findViewById(R.id.tv_content);

        like_layout = (LinearLayout) findViewById(R.id.like_layout);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        rl_top = (FrameLayout) findViewById(R.id.rl_top);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_op = (RelativeLayout) findViewById(R.id.rl_op);
        tv_photo_count = (TextView) findViewById(R.id.tv_photo_count);

        likeBtnLayout = (LinearLayout) findViewById(R.id.likeBtnLayout);
        likeBtnView = (LikeButton) findViewById(R.id.likeBtnView);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showNormalDialog(PicWallCommPcitureActivity.this, "提示", "是否删除图片?", "确定",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Confirming sends the current photo's id as a string to the
                                // presenter; with no current photo nothing is sent.
                                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                                    getPresenter().delete(String.valueOf(currentPhotoBean.getIdentification()));
                                }
                            }
                        });
            }
        });

        ivLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                    // Builds a Fresco request from the photo URL and fetches the decoded image;
                    // the subscriber runs on the caller-thread executor and hands a non-null
                    // bitmap to save.
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(
                                    FrecoFactory.getInstance(PicWallCommPcitureActivity.this)
                                            .getUriFromStr(currentPhotoBean.getUrl()))
                            .setProgressiveRenderingEnabled(true).build();

                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline
                            .fetchDecodedImage(imageRequest, this);
                    // 对获取到的Bitmap进行一些处理
                    dataSource
                            .subscribe(listener, CallerThreadExecutor.getInstance());
                }
            }
        });
        like_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // False marks the like as coming from the small bottom button, so likeSuccess will
                // also switch the large like button to liked.
                clickBigLikeView = false;
                praiseClick();
            }
        });

        likeBtnView.setOnLikeListener(this);
        likeBtnView.setOnAnimationEndListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_pciture);

        // Views are found first because the listener and data setup use those fields.
        initViews();
        initListener();
        initData();

    }

    private void initData() {
        Intent intent = getIntent();
        mGoodView = new GoodView(this);

        // The tags hold the open state of the bars, starting as false (hidden); onPhotoTap reads
        // rl_top's tag, so it must be set before any tap.
        rl_top.setTag(false);
        rl_bottom.setTag(false);
        // 取得传递过来的bean
        wallBeanList = intent.getParcelableArrayListExtra("wallList");
        currentPosition = intent.getIntExtra("params2", 0);

        // A missing list is replaced with an empty one so size and adapter calls still work; the
        // counter then reads "1/0".
        if (wallBeanList == null) {
            wallBeanList = new ArrayList<>();
        }

        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(this);
        pictureBrowseAdapter = new PictureBrowseAdapter(mContext, wallBeanList, this);
        mPhotoCount = wallBeanList.size();
        // E.g. params2 = 2 with 5 photos gives "3/5".
        tv_photo_count
                .setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));
        mViewPager.setAdapter(pictureBrowseAdapter);
        // The page is selected only when the start index is in range; otherwise the pager stays on
        // its first page.
        if (currentPosition < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(currentPosition);// 设置当前的图片
        }
        setPositionData(currentPosition);
    }

    //点赞精灵图
    public void likeSuccess() {
        // Uses the bean the request was sent for, or the current bean if none is pending. If the
        // user swiped away meanwhile, only that bean's data changes, not the visible like UI.
        PhotoWallBean likedBean = likingPhotoBean != null ? likingPhotoBean : currentPhotoBean;
        likingPhotoBean = null;
        if (likedBean == currentPhotoBean) {
            mGoodView.setTextInfo("+1", getResources().getColor(R.color.research_color), 18);
            mGoodView.show(like_layout);
            iv_zan.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fabulous_wall_set));
            // Shows count + 1 before the bean's count is incremented below; e.g. 4 likes displays
            // "5", and then the bean is set to 5.
            ivLike.setText(String.valueOf(likedBean.getLikeCount() + 1L));
            ivLike.setTextColor(getResources().getColor(R.color.research_color));
        }
        likedBean.setLikeFlag(1L);
        likedBean.setLikeCount(likedBean.getLikeCount() + 1L);

        // A like from the large button has already animated that button to liked, so only a
        // small-button like sets it here.
        if (!clickBigLikeView && likedBean == currentPhotoBean) {
            likeBtnView.setLiked(true);
        }

        if (picWallChangeListener != null) {
            picWallChangeListener.picWallLikeUpdate(likedBean);
        }

        TongjiUtil.tongJiOnEvent(mContext, "id_photowall_praise");
    }

    public void deleteSuccess() {
        // 删除列表中的数据
        wallBeanList.remove(currentPhotoBean);
        showToast("删除成功");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void praiseClick() {
        // A photo that is already liked shows a toast and sends no request; otherwise
        // likingPhotoBean is recorded before the presenter call.
        if (currentPhotoBean != null && currentPhotoBean.getLikeFlag() == 1L) {
            showToast("已经赞过");
        } else {
            if (!EmptyUtil.isEmpty(currentPhotoBean)) {
                likingPhotoBean = currentPhotoBean;
                getPresenter().like(String.valueOf(currentPhotoBean.getIdentification()));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter and currentPhotoBean in step with the page the pager settled on.
        currentPosition = position;
        tv_photo_count
                .setText(String.format(Locale.getDefault(), "%d/%d", currentPosition + 1, mPhotoCount));

        setPositionData(currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // The tag is set to false in initData, so unboxing it here does not meet null.
        Boolean isOpen = (Boolean) rl_top.getTag();
        if(isOpen) {
            PicWallAnimationUtil.bottomDescClose(rl_bottom,rl_bottom);
            PicWallAnimationUtil.topClose(rl_top,likeBtnLayout);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
            likeBtnLayout.setVisibility(View.GONE);
            PicWallAnimationUtil.topOpen(rl_top);
            PicWallAnimationUtil.bottomDescOpen(rl_bottom,rl_bottom);
        }
    }

    private void setPositionData(int currentPosition) {
        // An index past the end leaves currentPhotoBean and the labels unchanged.
        if (wallBeanList == null || currentPosition >= wallBeanList.size()) {
            return;
        }
        currentPhotoBean = wallBeanList.get(currentPosition);

        tv_content.setText(currentPhotoBean.getContent());
        tvUploader.setText("上传人：" + currentPhotoBean.getName());
        ivLike.setText(String.valueOf(currentPhotoBean.getLikeCount()));
        //去掉删除按钮
        ivDelete.setVisibility(View.GONE);

        // Liked photos show the highlighted count and icon and disable the large button; unliked
        // photos re-enable it with white text.
        if (currentPhotoBean.getLikeFlag() == 1L) {
            likeBtnView.setLiked(true);
            //点赞之后不可再点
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
     * 照片保存到指定文件夹
     *
     * @param bmcopy 要保存的图片
     */
    public void save(Bitmap bmcopy) {
        // 使用随机文件名
        String fileName = UUID.randomUUID() + ".png";
        // A random UUID name keeps each save from overwriting an earlier file in
        // GroupAvatarHelper.cacheDir.
        File saveFile = new File(GroupAvatarHelper.cacheDir, fileName);
        FileOutputStream fos1 = null;
        try {
            fos1 = new FileOutputStream(saveFile);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmcopy.compress(Bitmap.CompressFormat.PNG, 100, fos1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Only a failure to open the file returns early; after a close error the toast and
            // notification still run.
            return;
        } finally {
            if (fos1 != null) {
                try {
                    fos1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        showToast("图片已保存至手机相册");

        // Passes the saved file's path to OpenImageUtils.notifyFileSystemChanged after writing.
        OpenImageUtils.notifyFileSystemChanged(saveFile.getAbsolutePath());
    }
    
    /**
     * listener 保存图片
     */
    BaseBitmapDataSubscriber listener = new BaseBitmapDataSubscriber() {
        @Override
        protected void onNewResultImpl(@Nullable Bitmap bitmap) {
            // A null bitmap is ignored, and a failed fetch does nothing, so the user gets no
            // message in either case.
            if (bitmap != null) {
                save(bitmap);
            }
        }
        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }
    };

    @Override
    protected void onDestroy() {
        // Detaches the pager's listener and adapter before dropping it, and clears the static
        // listener so it does not keep a reference after this screen closes.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
        picWallChangeListener = null;
        super.onDestroy();
    }

    @Override protected boolean isFitSystemEnabled() {
        return false;
    }
    /**** 点赞 like btn start ****/
    private boolean clickBigLikeView;

    @Override
    public void liked(LikeButton likeButton) {
        // Marks the like as coming from the large button, sends it, and disables the button so it
        // cannot be pressed twice.
        clickBigLikeView = true;
        praiseClick();
        likeBtnView.setEnabled(false);
    }

    @Override
    public void unLiked(LikeButton likeButton) {

    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        // When the like animation finishes, the pager moves on to the next photo.
        doNextPage();
    }

    private void doNextPage() {
        int currentItem = mViewPager.getCurrentItem();
        // E.g. with 5 photos and current item 4, 4 + 1 is not below 5, so the last page stays
        // selected.
        if (currentItem + 1 < pictureBrowseAdapter.getCount()) {
            mViewPager.setCurrentItem(currentItem + 1);// 设置当前的图片
        }
    }
    /**** 点赞 like btn end ****/
}
