/*
 * Shows the picture-wall directory. The first entry from the presenter becomes a header view, and
 * the rest fill a vertical list; each row holds a horizontal strip of thumbnails plus a square
 * "more" tile. onCreate reads whether this is the student app, builds the views, shows a loading
 * dialog and asks the presenter for data, and pull-to-refresh asks again. onSucceed then fills the
 * screen. The header, the rows and each thumbnail carry their PhotoDirectoryRoot as the view tag,
 * and the shared click listener reads that tag to open the photo list on the student or manager
 * route.
 */
package com.open.face2facecommon.picwall;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryItem;
import com.open.face2facecommon.factory.picturewall.PhotoDirectoryRoot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(PicWallDirectoryPresenter.class)
public class PicWallDirectoryActivity extends BaseActivity<PicWallDirectoryPresenter> {

    private RecyclerView mPicRecycleview;
    private OnionRecycleAdapter<PhotoDirectoryRoot> onionRecycleAdapter;
    private View noDateView;
    /**
     * Initial backing list for the row adapter; onSucceed later hands the adapter the presenter's
     * list through setNewData.
     */
    protected List<PhotoDirectoryRoot> photoDirectories = new ArrayList<>();
    /**
     * Stays false when the app setting option is null, and then taps use the manager route.
     */
    private boolean isStudent;
    /**
     * One decoration object shared by every row's thumbnail list, so it can be removed and
     * re-added by identity when a row is bound again.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Side length in pixels of each square thumbnail and of the "more" tile, computed once in
     * initView.
     */
    private int itemWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_wall_directory);
        BaseApplication.AppSettingOption option= BaseApplication.getInstance().getAppSettingOption();
        if(option !=null){
            isStudent=option.isStudentApp();
        }
        initView();
        initTitleText("照片墙");
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getPhotowallTop();
    }

    private void initView() {
        mPicRecycleview= (RecyclerView) findViewById(R.id.pic_recycleview);
        noDateView=findViewById(R.id.no_data_view);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPicRecycleview.setLayoutManager(mLinearLayoutManager);
        // Fits three tiles across the screen with four 10dp gaps. For example, at 1080px wide and
        // 3x density, 10dp is 30px, so (1080 - 120) / 3 = 320px per tile.
        itemWidth=(ScreenUtils.getScreenWidth(mContext)- ScreenUtils.dip2px(mContext,10)*4)/3;
        itemDecoration=new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the gap to the left of every thumbnail except the first, so spacing appears
                // only between tiles.
                if(parent.getChildAdapterPosition(view)!=0){
                    outRect.left = ScreenUtils.dip2px(mContext,10);
                }
            }
        };
        onionRecycleAdapter = new OnionRecycleAdapter<PhotoDirectoryRoot>(R.layout.picdirectory_rootitem, photoDirectories) {
            @Override
            protected void convert(BaseViewHolder helper, PhotoDirectoryRoot item) {
                super.convert(helper, item);
                helper.setText(R.id.item_titie,item.title);
                final RecyclerView item_pic_recycleview=helper.getView(R.id.item_pic_recycleview);
                TextView item_more_tv= (TextView) helper.getView(R.id.item_more_tv);
                RelativeLayout more_layout= (RelativeLayout) helper.getView(R.id.more_layout);
                // Makes the "more" tile the same square size as the thumbnails so it lines up with
                // the strip.
                ViewGroup.LayoutParams layoutParams=more_layout.getLayoutParams();
                layoutParams.width =itemWidth;
                layoutParams.height=itemWidth;
                more_layout.setLayoutParams(layoutParams);
                // The row layout depends on the photo count. At 0 the thumbnail strip is hidden
                // and only the upload prompt shows. Below 2 the strip shows next to the upload
                // prompt. At exactly 2 the tile reads "more" with no count. Above 2 the count is
                // added to the text.
                if(item.totalElements==0){
                    item_pic_recycleview.setVisibility(View.GONE);
                    more_layout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable img_time_icon = getResources().getDrawable(R.mipmap.icon_find_phone_uploadsmoll);
                    // Compound drawables draw nothing until their bounds are set, so the intrinsic
                    // size is applied first.
                    img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                    item_more_tv.setCompoundDrawables(null,img_time_icon,null,null);
                    item_more_tv.setTextColor(getResources().getColor(R.color.text_6));
                    item_more_tv.setText("等你上传");
                }else if (item.totalElements<2){
                    item_pic_recycleview.setVisibility(View.VISIBLE);
                    more_layout.setBackgroundResource(R.drawable.bg_speak_pic_wall_none);
                    Drawable img_time_icon = getResources().getDrawable(R.mipmap.icon_find_phone_uploadsmoll);
                    img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                    item_more_tv.setCompoundDrawables(null,img_time_icon,null,null);
                    item_more_tv.setText("等你上传");
                    item_more_tv.setTextColor(getResources().getColor(R.color.text_6));
                    initItemList(item_pic_recycleview,item);
                }else if(item.totalElements==2){
                    item_pic_recycleview.setVisibility(View.VISIBLE);
                    more_layout.setBackgroundResource(R.color.more_text_color);
                    Drawable img_time_icon = getResources().getDrawable(R.mipmap.icon_live_more);
                    img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                    // The "more" icon sits to the right of the text, whereas the upload icon above
                    // sits on top of it.
                    item_more_tv.setCompoundDrawables(null,null,img_time_icon,null);
                    item_more_tv.setText("更多");
                    item_more_tv.setTextColor(getResources().getColor(R.color.white));
                    initItemList(item_pic_recycleview,item);
                }else if(item.totalElements>2){
                    item_pic_recycleview.setVisibility(View.VISIBLE);
                    more_layout.setBackgroundResource(R.color.more_text_color);
                    Drawable img_time_icon = getResources().getDrawable(R.mipmap.icon_live_more);
                    img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                    item_more_tv.setCompoundDrawables(null,null,img_time_icon,null);
                    item_more_tv.setText("更多"+item.totalElements+"张");
                    item_more_tv.setTextColor(getResources().getColor(R.color.white));
                    initItemList(item_pic_recycleview,item);
                }
                // toPicList reads this tag to decide which directory to open.
                helper.itemView.setTag(item);
                helper.itemView.setOnClickListener(toPicList);


            }
        };
        mPicRecycleview.setAdapter(onionRecycleAdapter);
        // A pull-to-refresh reloads the directory through the presenter; onSucceed ends the
        // refresh animation.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getPhotowallTop();
            }
        });


    }
    /**
     * Builds the header for the first directory and chooses its layout by photo count: no-picture
     * for 0, a single image for 1, and two images with a count for 2 or more. The photos list must
     * hold at least one entry (for 1) or two entries (for 2 or more), because it is read by index.
     */
    private void initHeadView(PhotoDirectoryRoot item){
        View headerView=null;
        if(item.totalElements==0){
            headerView= LayoutInflater.from(this).inflate(R.layout.nopic_layout,null);
            TextView title_tv=headerView.findViewById(R.id.title_tv);
            title_tv.setText(item.title);
        }else if(item.totalElements==1){
            headerView= LayoutInflater.from(this).inflate(R.layout.single_pic_layout,null);
            final SimpleDraweeView iv_avatar=headerView.findViewById(R.id.iv_avatar);
            View up_pic=headerView.findViewById(R.id.up_pic);
            TextView title_tv=headerView.findViewById(R.id.title_tv);
            title_tv.setText(item.title);
            PhotoDirectoryItem photoDirectoryItem= item.photos.get(0);
            // A null transUrl is parsed as an empty string, so no image loads.
            Uri imgurl = Uri.parse(photoDirectoryItem.transUrl!=null?photoDirectoryItem.transUrl:"");
            iv_avatar.setImageURI(imgurl);
        }else if(item.totalElements>=2){
            headerView= LayoutInflater.from(this).inflate(R.layout.two_pic_layout,null);
            final SimpleDraweeView one_avatar=headerView.findViewById(R.id.one_avatar);
            final SimpleDraweeView two_avatar=headerView.findViewById(R.id.two_avatar);
            TextView item_more_tv=headerView.findViewById(R.id.item_more_tv);
            LinearLayout layout1=headerView.findViewById(R.id.click_layout);
            TextView title_tv=headerView.findViewById(R.id.title_tv);
            title_tv.setText(item.title);
            PhotoDirectoryItem photoDirectoryItem= item.photos.get(0);

            Uri imgurl = Uri.parse(photoDirectoryItem.transUrl==null?"":photoDirectoryItem.transUrl);
            one_avatar.setImageURI(imgurl);
            PhotoDirectoryItem photoDirectoryItem2= item.photos.get(1);
            Uri imgurl2 = Uri.parse(photoDirectoryItem2.transUrl!=null?photoDirectoryItem2.transUrl : "");
            two_avatar.setImageURI(imgurl2);

            item_more_tv.setText("更多"+item.totalElements+"张");

        }
        // The header is always given full width and a fixed height of 250dp, whatever layout was
        // inflated.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext,250));
        headerView.setLayoutParams(layoutParams);
        // Removes any earlier header first, so repeated loads and refreshes leave exactly one
        // header.
        if (onionRecycleAdapter.getHeaderViewsCount() > 0) {
            onionRecycleAdapter.remoteHeadView();
        }
        // The header uses the same tag and listener as the rows, so tapping it opens that
        // directory's list.
        headerView.setTag(item);
        headerView.setOnClickListener(toPicList);
        onionRecycleAdapter.addHeaderView(headerView);
    }

    /**
     * Handles the directory list from the presenter. A null or empty list shows the empty view and
     * completes the refresh before returning.
     */
    public void onSucceed(List<PhotoDirectoryRoot> photoDirectoryRootList) {

        if(photoDirectoryRootList==null){
            noDateView.setVisibility(View.VISIBLE);
            TextView tv_empty=noDateView.findViewById(R.id.tv_empty);
            tv_empty.setText("还没有照片墙活动哦~~");
            if(mPtrFrame!=null) mPtrFrame.refreshComplete();
            return;
        }else if(photoDirectoryRootList!=null&&photoDirectoryRootList.isEmpty()){
            noDateView.setVisibility(View.VISIBLE);
            TextView tv_empty=noDateView.findViewById(R.id.tv_empty);
            tv_empty.setText("还没有照片墙活动哦~~");
            if(mPtrFrame!=null) mPtrFrame.refreshComplete();
            return;
        }
        noDateView.setVisibility(View.GONE);
        // Removes the first entry from the caller's list: it becomes the header, and what remains
        // becomes the rows. For example, 4 directories give 1 header and 3 rows.
        PhotoDirectoryRoot  photoDirectoryRoot=photoDirectoryRootList.remove(0);
        initHeadView(photoDirectoryRoot);
        // The adapter now holds the shortened presenter list instead of the initial
        // photoDirectories.
        onionRecycleAdapter.setNewData(photoDirectoryRootList);
        mPicRecycleview.setAdapter(onionRecycleAdapter);
        if(mPtrFrame!=null){
            mPtrFrame.refreshComplete();
        }

    }
    /**
     * Fills one row's horizontal thumbnail list from rootItem.photos, creating a new adapter each
     * time the row is bound.
     */
    private void initItemList(final RecyclerView item_pic_recycleview, final PhotoDirectoryRoot rootItem) {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        item_pic_recycleview.setLayoutManager(mLinearLayoutManager);
        // Removing before adding keeps a recycled row from collecting the shared decoration twice,
        // which would double the gaps.
        item_pic_recycleview.removeItemDecoration(itemDecoration);
        item_pic_recycleview.addItemDecoration(itemDecoration);
        OnionRecycleAdapter<PhotoDirectoryItem> onionRecycleAdapter = new OnionRecycleAdapter<PhotoDirectoryItem>(R.layout.picdirectory_childitem, rootItem.photos) {
            @Override
            protected void convert(BaseViewHolder helper, PhotoDirectoryItem item) {
                super.convert(helper, item);
                // Forces each thumbnail to the square itemWidth, matching the "more" tile in the
                // same row.
                ViewGroup.LayoutParams layoutParams=helper.itemView.getLayoutParams();
                layoutParams.height=itemWidth;
                layoutParams.width=itemWidth;
                helper.itemView.setLayoutParams(layoutParams);
                SimpleDraweeView iv_avatar=helper.getView(R.id.iv_avatar);
                // A null or empty transUrl clears the image instead of loading one.
                if(!TextUtils.isEmpty(item.transUrl)){
                    Uri imgurl = Uri.parse(item.transUrl);
                    iv_avatar.setImageURI(imgurl);

                }else{
                    iv_avatar.setImageURI((Uri) null);
                }
                // The tag is the row's directory rather than the photo, so tapping a thumbnail
                // opens the same list as tapping the row.
                helper.itemView.setTag(rootItem);
                helper.itemView.setOnClickListener(toPicList);
            }
        };
        item_pic_recycleview.setAdapter(onionRecycleAdapter);

    }

    /**
     * Shared by the header, the rows and the thumbnails. Each caller must set a PhotoDirectoryRoot
     * as the view tag, because the tag is cast without a check.
     */
    View.OnClickListener toPicList=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PhotoDirectoryRoot item= (PhotoDirectoryRoot) v.getTag();
            Bundle bundle=new Bundle();
            // Concatenating with an empty string turns activityId into text for the bundle.
            bundle.putString("params1",""+item.activityId);
            bundle.putString("params6",item.title);
            bundle.putString("courseName",item.getCourseName());
            // The route is picked by app type; both routes receive the same bundle keys.
            if(isStudent){
                Router.build("studentpicwalllist").with(bundle).go(mContext);
            }else{
                Router.build("managerpicwalllist").with(bundle).go(mContext);
            }
        }
    };

}
