/*
 * ViewPager adapter that shows picture-wall photos full size in zoomable PhotoDraweeViews.
 * instantiateItem reuses a view from viewCache when one is free, loads transUrl as a
 * low-resolution preview and url as the final image, and resizes the view to the final image.
 * destroyItem removes the page, evicts its full image from Fresco's bitmap memory cache and
 * returns the view to the cache. Photo taps and view taps both go to the one listener passed in.
 */
package com.open.face2facecommon.picwall;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnPhotoTapListener;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.OnViewTapListener;
import com.renlarel.common.view.frescophotowall.wall.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

import java.util.LinkedList;
import java.util.List;

public class PictureBrowseAdapter extends PagerAdapter {

    private Context context;
    private List<PhotoWallBean> mItems;
    private OnPhotoTapListener mOnPhotoTapListener;

        public PictureBrowseAdapter(Context ctx, List<PhotoWallBean> items, OnPhotoTapListener ontapListener) {
        mItems = items;
        this.context = ctx;
        this.mOnPhotoTapListener = ontapListener;
    }

    @Override
    public int getCount() {
        // A null item list gives zero pages, not an error.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Pool of detached page views; destroyItem adds to the tail and instantiateItem takes from the
     * head.
     */
    final LinkedList<PhotoDraweeView> viewCache = new LinkedList<PhotoDraweeView>();

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final PhotoWallBean photoInfo = mItems.get(position);
        PhotoDraweeView view;
        if (viewCache.size() > 0) {
            view = viewCache.remove();
        } else {
            view = new PhotoDraweeView(context);
            // Tap listeners are attached only when a view is first created; reused views keep the
            // listeners they already have.
            view.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (mOnPhotoTapListener != null) {
                        mOnPhotoTapListener.onPhotoTap(view, x, y);
                    }
                }
            });
            // Taps outside the photo are forwarded as photo taps, so the caller sees a single kind
            // of tap.
            view.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (mOnPhotoTapListener != null) {
                        mOnPhotoTapListener.onPhotoTap(view, x, y);
                    }
                }
            });
        }
        final PhotoDraweeView view1 = view;
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Fresco shows the low-resolution request first and replaces it when the full image from
        // url arrives.
        controller.setLowResImageRequest(ImageRequest.fromUri(photoInfo.getTransUrl()));
        controller.setImageRequest(ImageRequest.fromUri(photoInfo.getUrl()));
        // Passes the view's current controller so Fresco can reuse it when the view comes from the
        // pool.
        controller.setOldController(view.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>(){
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                if (imageInfo == null) {
                    return;
                }
                // Gives the zoom view the final image's pixel size so it can compute its scale; a
                // null ImageInfo skips this.
                view1.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
            }
        });
        view.setController(controller.build());
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mItems != null && mItems.size() > 0) {
            // Guards against a position that is past the end of the list; eviction is skipped, but
            // the view is still removed and pooled.
            if (position < mItems.size())
            {
                final PhotoWallBean photoInfo = mItems.get(position);
                // let's clean trash!
                evictFromMemoryCache(photoInfo);
            }
        }
        container.removeView((View) object);
        // The destroyed view goes back to the pool for the next instantiateItem.
        viewCache.add((PhotoDraweeView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Frees the full-size bitmap of a page that left the pager. Only url is evicted; the transUrl
     * preview is left in the cache. An empty url is skipped.
     */
    private void evictFromMemoryCache(PhotoWallBean photoInfo) {
        if (!TextUtils.isEmpty(photoInfo.getUrl())) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            Uri uri = Uri.parse(photoInfo.getUrl());
            if (imagePipeline.isInBitmapMemoryCache(uri)) {
                imagePipeline.evictFromMemoryCache(uri);
            }
        }
    }
}
