/*
 * Shows the contents of one resource folder as a vertical list. newInstance stores the folder id
 * and title as arguments, and initView reads them back. initView then builds an adapter whose rows
 * show a type icon, an optional download button, a view or file count and a duration, and it
 * starts a pull-to-refresh. Each refresh or load-more asks the presenter for this folder's list
 * with the same stored parentId. The presenter passes the results to a shared load-more container,
 * which is built over resourceTypeTtemEntities, the same list the adapter shows. Tapping a row
 * reports the view to the presenter, then opens a player, web page, detail screen or nested folder
 * screen according to the item's type.
 */
package com.open.face2facestudent.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.renlarel.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import rx.functions.Action1;
import rx.functions.Action2;

public class ResourceFolderFragment extends ResourceFragment {

    /**
     * Header title, read from the "title" argument in initView.
     */
    private String mResTitle;

    /**
     * The folder id and title go into the arguments Bundle so that initView can read them back
     * under the same keys.
     */
    public static ResourceFolderFragment newInstance(String parentId, String title) {
        ResourceFolderFragment fragment = new ResourceFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // initView expects the fragment to come from newInstance; without arguments, getArguments
        // returns null and this line throws.
        mParentId = bundle.getString("parentId");

        mResTitle = bundle.getString("title");
        // Replaces the inherited left header icon with a back arrow. onResume sets it again.
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(mResTitle);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter and the load-more container below share resourceTypeTtemEntities, so
        // whatever the container adds to that list is what the rows display.
        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.resource_item, resourceTypeTtemEntities) {
            @Override
            protected void convert(BaseViewHolder helper, ResourceBean item) {
                ImageView icon = (ImageView) helper.getView(R.id.resource_icon);
                TextView resource_item_title_tv = (TextView) helper.getView(R.id.resource_item_title_tv);
                TextView resource_item_brows_tv = (TextView) helper.getView(R.id.resource_item_brows_tv);
                TextView resource_item_time_tv = (TextView) helper.getView(R.id.resource_item_time_tv);
                String type = item.getType();
                // A string switch throws NullPointerException when getType returns null. Any type
                // not listed gets the default icon.
                switch (type) {
                    case "TEXT":
                        icon.setImageResource(R.mipmap.icon_resource_txt);
                        break;
                    case "VIDEO":
                        icon.setImageResource(R.mipmap.video_icon);
                        break;
                    case "URL":
                        icon.setImageResource(R.mipmap.url_upload);
                        break;
                    case "WORD":
                        icon.setImageResource(R.mipmap.word_icon);
                        break;
                    case "PPT":
                        icon.setImageResource(R.mipmap.ppt_icon);
                        break;
                    case "PDF":
                        icon.setImageResource(R.mipmap.pdf_icon);
                        break;
                    case "FOLDER":
                        icon.setImageResource(R.mipmap.folder_icon);
                        break;
                    default:
                        icon.setImageResource(R.mipmap.icon_resource_default);
                        break;
                }
                //设置是否可以下载
                View downLoadView = helper.getView(R.id.btn_download);
                // Only a flag of exactly 1 shows the button. The item is stored as the tag so the
                // shared onDownLoadClickListener can tell which resource was tapped. The else
                // branch hides the button so a recycled row does not keep it.
                if (item.getDownloadFlag() == 1) {
                    downLoadView.setOnClickListener(onDownLoadClickListener);
                    downLoadView.setTag(item);
                    downLoadView.setVisibility(View.VISIBLE);
                } else {
                    downLoadView.setVisibility(View.GONE);
                }

                resource_item_title_tv.setText(item.getName());
                String count;//浏览量/文件数
                Drawable brow_icon;
                // A folder row shows its file count and hides the time view. Every other type
                // shows its view count and the time view.
                if ("FOLDER".equals(type)) {
                    count = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
                    brow_icon = getResources().getDrawable(R.mipmap.res_file_img);
                    resource_item_time_tv.setVisibility(View.GONE);
                } else {
                    count = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    brow_icon = getResources().getDrawable(R.mipmap.res_brows_img);
                    resource_item_time_tv.setVisibility(View.VISIBLE);
                    //有班级的资源显示时长
                    if (item.getClazzId() != 0) {
                        Drawable img_time_icon = getResources().getDrawable(R.mipmap.img_resource_time);
                        // setCompoundDrawables draws a drawable at its own bounds, so without
                        // setBounds the icon would have zero size. The same applies to brow_icon
                        // below.
                        img_time_icon.setBounds(0, 0, img_time_icon.getMinimumWidth(), img_time_icon.getMinimumHeight());
                        resource_item_time_tv.setCompoundDrawables(img_time_icon, null, null, null);
                        String s = DateUtil.msToHMS(item.getLearnTime());
                        resource_item_time_tv.setText("时长:" + s);
                    } else {
                        resource_item_time_tv.setCompoundDrawables(null, null, null, null);
                        resource_item_time_tv.setText(getResources().getString(R.string.feikaohengxingziyuan));
                    }
                }

                brow_icon.setBounds(0, 0, brow_icon.getMinimumWidth(), brow_icon.getMinimumHeight());
                resource_item_brows_tv.setCompoundDrawables(brow_icon, null, null, null);
                resource_item_brows_tv.setText(count);

            }
        };

        // Built over the same list as the adapter. Each load-more repeats getResList with the
        // stored parentId, and the paging values come from the container's own pagerAble map.
        OpenLoadMoreDefault<ResourceBean> loadMoreContainer = new OpenLoadMoreDefault<>(getActivity(), resourceTypeTtemEntities);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResList(mParentId);
            }
        });

        // The presenter must hold this container before any getResList call, because getResList
        // and the list callback both dereference loadMoreDefault.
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

                // A view report is sent for every tap before the target screen is chosen.
                ResourceBean resBean = mAdapter.getItem(position);
                getPresenter().resView(resBean.getIdentification());
                String type = resBean.getType();
                String url = resBean.getLinkUrl();
                String name = resBean.getName();
                long id = resBean.getIdentification();
                // True when the resource belongs to a class (nonzero clazzId). It is passed to
                // each content screen as params7.
                boolean isSubmit = resBean.getClazzId() == 0 ? false : true;
                // VIDEO opens the player with linkUrl. TEXT and URL open the web view. FOLDER
                // opens another folder screen. PDF and every other type, including a null type
                // (equals(null) is false), open ResourceDetailActivity with the same five extras.
                if ("VIDEO".equals(type)) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("TEXT".equals(type)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // TEXT resources do not use linkUrl. Their page address is formatted from the
                    // res_text_type_url template, the server address and the resource id.
                    String textUrl = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, TApplication.getServerAddress(), resBean.getIdentification());
                    intent.putExtra("params1", textUrl);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("URL".equals(type)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("PDF".equals(type)) {
                    Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                    intent.putExtra("params1", url);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params7", isSubmit);
                    startActivity(intent);
                } else if ("FOLDER".equals(type)) {
                    // A nested folder gets only its id, as a string in params1. This matches the
                    // parentId that getResList sends.
                    String parentId = String.valueOf(resBean.getIdentification());
                    Intent intent = new Intent(getActivity(), ResourceFolderActivity.class);
                    intent.putExtra("params1", parentId);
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

        // The refresh action resets the container's paging before requesting the list again, so a
        // pull starts from the first page.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getResList(mParentId);
            }
        });
        // Starts a refresh when the screen opens. The first load goes through the same Action1 as
        // a manual pull.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the back icon each time the fragment resumes.
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        getActivity().finish();
    }
}
