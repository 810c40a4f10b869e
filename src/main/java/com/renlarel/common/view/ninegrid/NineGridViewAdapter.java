package com.renlarel.common.view.ninegrid;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Supplies a NineGridView with its images, the view each is shown in (a centre-cropped
 * SimpleDraweeView loading the thumbnail) and what a tap on one does.
 */
public abstract class NineGridViewAdapter {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Called when the image at index of nineGridView is tapped. */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);

    protected ImageView generateImageView(Context context) {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        return new SimpleDraweeView(context, hierarchy);
    }

    /** Loads the thumbnail (the full image when there is none) into imageView. */
    protected void onDisplayImage(Context context, ImageView imageView, ImageInfo info) {
        String url = info.getTransUrl() != null ? info.getTransUrl() : info.getUrl();
        ((SimpleDraweeView) imageView).setImageURI(url == null ? null : Uri.parse(url));
    }
}
