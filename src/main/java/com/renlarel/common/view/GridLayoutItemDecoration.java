package com.renlarel.common.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the cells of a grid of spanCount columns: a horizontal gap between columns
 * and a vertical gap between rows, both given in dp. No gap at the outer edges.
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private int horizontalDivide;
    private int verticalDivide;

    public GridLayoutItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Sets the gap between columns and the gap between rows, in dp.
     */
    public void setDivideParams(int horizontalDivide, int verticalDivide) {
        this.horizontalDivide = horizontalDivide;
        this.verticalDivide = verticalDivide;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        int hGap = Math.round(horizontalDivide * density);
        int vGap = Math.round(verticalDivide * density);
        Object params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams
                && ((StaggeredGridLayoutManager.LayoutParams) params).isFullSpan()) {
            // A full-width row (a header) gets only the row gap.
            outRect.top = position > 0 ? vGap : 0;
            return;
        }
        int column = spanIndex(view, position);
        // Each cell takes its share of the gaps so that all columns keep the same width.
        outRect.left = column * hGap / spanCount;
        outRect.right = hGap - (column + 1) * hGap / spanCount;
        outRect.top = position > column ? vGap : 0;
    }

    private int spanIndex(View view, int position) {
        Object params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            return ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        if (params instanceof GridLayoutManager.LayoutParams) {
            return ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        return position % spanCount;
    }
}
