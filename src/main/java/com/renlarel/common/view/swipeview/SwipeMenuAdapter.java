package com.renlarel.common.view.swipeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter that builds each row in two steps: the row's content view, then its view
 * holder around that view. Rows that swipe open put a SwipeMenuLayout in their layout.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        return onCompatCreateViewHolder(contentView, viewType);
    }

    /** The row's content view for viewType. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** The holder for a row whose content view is realContentView. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
