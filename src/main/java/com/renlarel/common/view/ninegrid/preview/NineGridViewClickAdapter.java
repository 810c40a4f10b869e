package com.renlarel.common.view.ninegrid.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.NineGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-grid adapter whose tap opens ImagePreviewActivity at the tapped image. Each image records
 * where its cell is on screen (images beyond the shown cells use the last cell) so the preview
 * can zoom from and back to it.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        int shown = nineGridView.getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < imageInfo.size(); i++) {
            View cell = nineGridView.getChildAt(i < shown ? i : shown - 1);
            ImageInfo info = imageInfo.get(i);
            cell.getLocationOnScreen(location);
            info.imageViewX = location[0];
            info.imageViewY = location[1];
            info.imageViewWidth = cell.getWidth();
            info.imageViewHeight = cell.getHeight();
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(ImagePreviewActivity.IMAGE_INFO, new ArrayList<>(imageInfo));
        intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, index);
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
