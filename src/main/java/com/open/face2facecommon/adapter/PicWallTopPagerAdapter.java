/*
 * Shows featured photo-wall entries as pager cards, with a cover image loaded from the entry's
 * transUrl and its content text. A tap on the cover is passed to an optional PagerClickListener,
 * together with the card's position.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlarel.adapter.CardviewAdapter;
import com.renlarel.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;

public class PicWallTopPagerAdapter extends CardviewAdapter<PhotoWallBean> {


    private Context mContext;

    public PicWallTopPagerAdapter(Context mContext) {
        // The card data starts as null and is supplied later through the base adapter.
        super(R.layout.item_pic_wall_index, null);

        this.mContext = mContext;

    }


    public void setOnPagerClickListener(PagerClickListener pagerClickListener) {
        this.pagerClickListener = pagerClickListener;
    }

    private PagerClickListener pagerClickListener;


    @Override
    protected void convert(final View view, final PhotoWallBean item, final int position) {

        SimpleDraweeView wallImageCover = (SimpleDraweeView) view.findViewById(R.id.wallImageCover);
        TextView wallDesc = (TextView) view.findViewById(R.id.wallDesc);
        // Loading and caching are left to ImageUtils; this only passes the URL and the target
        // view.
        ImageUtils.displayImage(mContext, wallImageCover, item.getTransUrl());

        wallDesc.setText(item.getContent());

        wallImageCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read when the tap happens, so it can be set after cards are
                // bound; with none set, taps do nothing.
                if (pagerClickListener != null)
                    pagerClickListener.onItemClick(view, item, position);
            }
        });


    }

    /**
     * Lets a screen react to a card tap with the tapped view, its entry and its page position.
     */
    public interface PagerClickListener {
        void onItemClick(View view, PhotoWallBean photoWallBean, int postion);
    }


}
