/*
 * Shows the photo wall of one activity as a two-column staggered list, with a title header,
 * pull-to-refresh and paging. The application object holds one list that is shared by the adapter
 * and the load-more container, and the presenter fills it. onCreate builds the list and the sort
 * popup, then clicks the "time" option. That click sets the sort key and starts a refresh, which
 * scrolls to the top, resets paging and asks the presenter for the list. The bottom bar offers
 * taking a photo (after a permission check) or picking images, both leading to upload screens, and
 * it hides or shows as the list scrolls.
 */
package com.open.face2facestudent.business.picturewall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.GridLayoutItemDecoration;
import com.renlarel.common.view.TextViewDrawable;
import com.renlarel.common.view.frescophotowall.frescohelper.Phoenix;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.PermissionUtils;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.renlarel.utils.PicWallAnimationUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(PicWallListPresenter.class)
@Route("studentpicwalllist")
public class PictureWallListActivity extends BaseActivity<PicWallListPresenter> {
    /**
     * Static handle to the running instance; onDestroy clears it only when it still points to this
     * instance, so a newer instance is not wiped.
     */
    public static PictureWallListActivity activityInstance;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.ptr_layout)
    PtrClassicFrameLayout ptr_layout;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.scond_right_iv)
    ImageView mScondRightIv;
    @BindView(R.id.tv_takephoto)
    TextView tv_takephoto;
    @BindView(R.id.tv_natives)
    TextView tv_natives;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rv_piclist)
    RecyclerView rvPiclist;
    RelativeLayout.LayoutParams pic_layoutLayoutParams;
    OnionRecycleAdapter onionRecycleAdapter;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    PopupWindow rightTopPop;//编辑下拉框
    /**
     * Unlike the bound fields, these come from the popup's own layout and are set in initPop,
     * which must run before rb_time.performClick in onCreate.
     */
    RadioButton rb_time;
    RadioButton rb_hot;
    private String courseId;
    private String courseName;

    /**
     * Matched in onActivityResult to recognise the camera's return.
     */
    public static final int REQUEST_CODE_TOKEPHOTO=100;
    /**
     * Sort key sent to the presenter and to the detail screen: "time" by default, "like" after the
     * hot option is chosen.
     */
    private String sort="time";
    private String activityId;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_wall_list);
        Intent getIntent=getIntent();
        courseId=getIntent.getStringExtra("courseId");
        courseName=getIntent.getStringExtra("courseName");
        // Binding must follow setContentView, because the views are looked up in that layout.
        ButterKnife.bind(this);
        activityInstance=this;
        // A fresh list on each creation; the same instance goes to the load-more container and to
        // the adapter, so items the presenter adds show up in the adapter, and onDestroy sets it
        // to null.
        TApplication.getInstance().photoWallBeenList = new ArrayList<>();
        title_layout.setTag(true);
        bottom_layout.setTag(true);
        ptr_layout.setTag(false);
        pic_layoutLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitle.setText("照片墙");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("");
        // setCompoundDrawables uses the drawable's current bounds, so they are set by hand first;
        // the button shows only this icon because its text is empty.
        Drawable nav_up=getResources().getDrawable(R.mipmap.icon_wall_more);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tvRight.setCompoundDrawables(nav_up, null, null, null);

        activityId=getIntent().getStringExtra("params1");
         title=getIntent().getStringExtra("params6");
        // Two columns, scrolling vertically, with items keeping their own heights.
        staggeredGridLayoutManager= new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rvPiclist.setLayoutManager(staggeredGridLayoutManager);
        rvPiclist.setHasFixedSize(true);//内容高度是否变化


        rvPiclist.setItemAnimator(new DefaultItemAnimator());
        GridLayoutItemDecoration gridLayoutItemDecoration=new GridLayoutItemDecoration(2);
        gridLayoutItemDecoration.setDivideParams(10,10);
        OpenLoadMoreDefault<PhotoWallBean> loadMoreContainer = new OpenLoadMoreDefault<>(this, TApplication.getInstance().photoWallBeenList);

        //加载更多
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getPhotoWallList(activityId, sort);

            }
        });

        getPresenter().loadMoreDefault = loadMoreContainer;
        ((LoadMoreDefaultFooterRecyclerView) loadMoreContainer.getFooterView()).setEmptyMessage("暂无照片上传");
        // Runs on each pull or autoRefresh: it jumps to the top, resets the load-more state and
        // then requests the list again, so the new sort starts from the first page.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                staggeredGridLayoutManager.scrollToPositionWithOffset(0,0);
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getPhotoWallList(activityId, sort);
            }
        });
        onionRecycleAdapter = new OnionRecycleAdapter<PhotoWallBean>(R.layout.item_picwall, TApplication.getInstance().photoWallBeenList) {
            @Override
            protected void convert(BaseViewHolder helper, PhotoWallBean item) {
                super.convert(helper, item);
                SimpleDraweeView iv_avatar = helper.getView(R.id.iv_avatar);
                iv_avatar.setImageURI(Uri.parse(item.getTransUrl()));
                helper.setText(R.id.tv_zan, item.getLikeCount() + "");
                helper.setText(R.id.tv_desc, item.getContent());
                // Width over height sets the cell's shape; for example, 300×900 gives 0.333, which
                // is raised to 0.45, so a cell is never taller than about 2.2 times its width.
                float ratio = (float) item.getTransWidth() / (float) item.getTransHeight();
                LogUtil.e("ratio==" + ratio);
                if (ratio < 0.45f) {
                    ratio = 0.45f;
                }
                iv_avatar.setAspectRatio(ratio);
            }
        };
        onionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives the tapped position together with the activity id and
                // sort key.
                Intent intent = new Intent(mContext, LargerPcitureActivity.class);
                LogUtil.e("传入position==" + position);
                intent.putExtra("params2", position);
                intent.putExtra("params4", activityId);
                intent.putExtra("params5", sort);

                startActivity(intent);

            }
        });
        // The header shows the title passed in as "params6", with a left icon and 10dp padding,
        // and it is added before the adapter is attached.
        TextViewDrawable textView=new TextViewDrawable(mContext);
        textView.setPadding(ScreenUtils.dip2px(mContext,10),
                ScreenUtils.dip2px(mContext,10),
                ScreenUtils.dip2px(mContext,10),
                ScreenUtils.dip2px(mContext,10));
        textView.setBackgroundColor(getResources().getColor(R.color.card_bg));
        textView.setTextColor(getResources().getColor(R.color.text_3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);
        Drawable nav_home=getResources().getDrawable(R.mipmap.home_left);
        nav_home.setBounds(0, 0, nav_home.getMinimumWidth(), nav_home.getMinimumHeight());
        textView.setCompoundDrawables(nav_home, null, null, null);
        textView.setAliganCenter(false);
        textView.setCompoundDrawablePadding(5);
        textView.setText(title);
        onionRecycleAdapter.addHeaderView(textView);
        onionRecycleAdapter.setLoadMoreContainer(loadMoreContainer);
        onionRecycleAdapter.openLoadAnimation();
        rvPiclist.setAdapter(onionRecycleAdapter);


        setScrollListener();
        initPop();
        DialogManager.getInstance().showNetLoadingView(mContext);
        // Runs the time option's listener: the sort becomes "time", a refresh starts and the popup
        // closes, which triggers the first load.
        rb_time.performClick();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The int "params1" chooses the action: 1 restarts with time sort; 2 means the detail
        // screen came back, where "params2" is a position to scroll to, or -1 to refresh
        // everything; any other value does nothing.
        int from = intent.getIntExtra("params1", 0);
        if (from == 1) {
            rb_time.performClick();
        }
        if (from == 2) {
            int currentPage=intent.getIntExtra("params2",0);
            if(currentPage!=-1) {
                onionRecycleAdapter.notifyDataSetChanged();
                staggeredGridLayoutManager.scrollToPositionWithOffset(currentPage,0);
            }else{
                onionRecycleAdapter.notifyDataSetChanged();
                ptr_layout.autoRefresh();
            }

        }

    }

    /**
     * Called once a load has finished: it redraws the rows, ends the pull-refresh indicator and
     * shows the share icon.
     */
    public void updateList() {
        onionRecycleAdapter.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
        mScondRightIv.setVisibility(View.VISIBLE);
        mScondRightIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_black));
    }
    @OnClick({R.id.tv_takephoto, R.id.tv_natives, R.id.toggle_iv,
            R.id.scond_right_iv,R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_takephoto:
                // The camera opens only after camera and both storage permissions are granted.
                PermissionUtils.getInstance().requestPermission(mContext, null, new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> permission) {
                        takePicture(PictureWallListActivity.this,REQUEST_CODE_TOKEPHOTO);
                    }
                }, Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.tv_natives:
                // The picker is set up with no camera tile and no cropping before the image grid
                // opens, and the grid receives the activity id as "params2".
                ImagePicker.getInstance().setShowCamera(false);
                TApplication.getInstance().changePickerModeAndClear(false, 1);
                ImagePicker.getInstance().setCrop(false);
                Intent intent = new Intent(this, PicWallImageGridActivity.class);
                intent.putExtra("params2", activityId);
                startActivity(intent);
                break;
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv:
                if (rightTopPop != null) {
                    int xoff=-rightTopPop.getContentView().getWidth()+ScreenUtils.dip2px(mContext,30);
                    LogUtil.e("xoff=="+xoff);

                    // The popup drops down below the right button, moved 96 pixels to the left.
                    rightTopPop.showAsDropDown(view, -96, 0);
                }
                break;
            case R.id.scond_right_iv:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_share_photowall));
                // The share entry carries the activity id, title and course data, and the chat
                // group list picks where to send it.
                ImShareGlobalEntity shareBean = ImShareUtils.builderShareBean("ACTIVITY", activityId, "PHOTOWALL", title, courseId, courseName, "");
                Intent chatintent = new Intent(this, ChatGropuListActivity.class);
                chatintent.putExtra("shareBean", shareBean);
                startActivity(chatintent);
                break;
            default:
                break;
        }
    }



    private void initPop() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_right_pop, null);
        rightTopPop = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTopPop.setAnimationStyle(R.style.QQPopAnim);
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup closes it.
        rightTopPop.setFocusable(true);
        rightTopPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        rightTopPop.setOutsideTouchable(true);
        rb_time = (RadioButton) rootView.findViewById(R.id.rb_time);
        rb_hot = (RadioButton) rootView.findViewById(R.id.rb_hot);
        rb_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort="time";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();

            }
        });
        rb_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort="like";
                ptr_layout.autoRefresh();
                rightTopPop.dismiss();
            }
        });

    }


    /**
     * Holds the camera's output file between takePicture and onActivityResult.
     */
    private File takeImageFile;

    //拍照
    public void takePicture(Activity activity, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // If no app can handle image capture, nothing is launched and takeImageFile keeps its
        // previous value.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            if (Utils.existSDCard()) //判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
                takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            else takeImageFile = Environment.getDataDirectory();
            // The file that is sent to the camera is created by the image picker in its download
            // folder, with prefix "IMG_" and suffix ".jpg".
            File path = ImagePicker.getInstance().getDownloadPath(activity);
            takeImageFile = ImagePicker.getInstance().createFile(path, "IMG_", ".jpg");

            if (takeImageFile != null) {
                // The file is passed as a content Uri, and the grant flag lets the camera app use
                // it.
                Uri photoURI = SdkCompat.getUriForFile(activity, takeImageFile);

                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success is judged by whether the output file exists on disk.
        if (requestCode == REQUEST_CODE_TOKEPHOTO) {
            if (takeImageFile == null) {
                showToast("拍摄失败，请检查相机权限是否开启");
                return;
            }
            File f=new File(takeImageFile.getAbsolutePath());
            if(f.exists()) {
                ImagePicker.galleryAddPic(this, takeImageFile);
                ImageItem imageItem = new ImageItem();
                imageItem.path = takeImageFile.getAbsolutePath();
                // The time is stored in seconds; for example, 12345678 ms becomes 12345 s.
                imageItem.addTime = new Date().getTime() / 1000;
                // The photo is put at index 0 of the picker's selection before the send screen
                // opens with its path and the activity id.
                ImagePicker.getInstance().addSelectedImageItem(0, imageItem, true);
                Intent isNewDraftsFolder = new Intent(mContext, SendPicWallActivity.class);
                isNewDraftsFolder.putExtra("params1", takeImageFile.getAbsolutePath());
                isNewDraftsFolder.putExtra("params2",activityId);
                startActivity(isNewDraftsFolder);
            }else{
                showToast("拍摄失败，请检查相机权限是否开启");
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the image caches and drops the shared list, so a later instance starts from its
        // own fresh list.
        super.onDestroy();
        Phoenix.clearCaches();
        TApplication.getInstance().photoWallBeenList = null;
        if (activityInstance == this) {
            activityInstance = null;
        }
    }


    private int mScrollThreshold;

    private void setScrollListener() {
        // The threshold is 10dp in pixels; at density 3 it is 30 px, so a scroll of dy 40 hides
        // the bottom bar, dy -40 shows it, and dy 20 changes nothing.
        mScrollThreshold = ScreenUtils.dip2px(mContext, 10);
        rvPiclist.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    // A positive dy means the content moves up as the user reads down, so the
                    // bottom bar is hidden to leave more room.
                    if (dy > 0) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }

            }
        });
    }

    private void onScrollDown() {
        PicWallAnimationUtil.bottomOpen(bottom_layout);
    }

    private void onScrollUp() {
        PicWallAnimationUtil.bottomClose(bottom_layout);
    }
}
