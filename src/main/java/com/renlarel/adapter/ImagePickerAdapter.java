package com.renlarel.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renlarel.R;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked images with a delete mark on each, followed by an "add" tile while fewer than
 * the maximum are picked.
 * <p>
 * The adapter keeps the list it is given (normally the picker's own selection), so a delete here
 * also removes the image from that list.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Position reported for a click on the add tile.
     */
    private static final int IMAGE_ITEM_ADD = -1;

    private final LayoutInflater mInflater;
    private final int maxImgCount;
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the image's index, or -1 for the add tile.
         */
        void onItemClick(View view, int position);

        /**
         * Called after the image at position was removed.
         */
        void onDeleteClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImages(List<ImageItem> data) {
        mData = data == null ? new ArrayList<ImageItem>() : data;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    private boolean hasAddTile() {
        return mData.size() < maxImgCount;
    }

    @Override
    public int getItemCount() {
        return hasAddTile() ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.views1_image_picker_item, parent, false);
        // Square tiles: the width of one grid column (the layout manager knows the list's width
        // even while the list is still being measured).
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        int columns = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int width = manager == null ? 0 : manager.getWidth() - manager.getPaddingLeft() - manager.getPaddingRight();
        if (width > 0) {
            view.getLayoutParams().height = width / columns;
        }
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final SimpleDraweeView iv_img;
        private final ImageView iv_delete;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_img.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }

        void bind(int position) {
            if (position >= mData.size()) {
                iv_delete.setVisibility(View.GONE);
                iv_img.setImageResource(R.drawable.views1_image_picker_add);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
                iv_img.setController(Fresco.newDraweeControllerBuilder()
                        .setOldController(iv_img.getController())
                        .setImageRequest(buildRequest(mData.get(position)))
                        .build());
            }
        }

        /**
         * Server images ("net") load from their url, picked ones from their file, scaled to the
         * tile.
         */
        private ImageRequest buildRequest(ImageItem item) {
            Uri uri = "net".equals(item.mimeType) ? Uri.parse(item.path) : Uri.fromFile(new File(item.path));
            int size = Math.max(itemView.getLayoutParams().height, 1);
            return ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(size, size))
                    .build();
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v == iv_delete) {
                mData.remove(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDeleteClick(v, position);
                }
            } else if (listener != null) {
                listener.onItemClick(v, position >= mData.size() ? IMAGE_ITEM_ADD : position);
            }
        }
    }
}
