package com.open.face2facecommon;

import android.view.View;

import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * One-layout list adapter of the shared screens: rows are bound by the subclass's convert, a
 * single foot view can follow the rows, and setData swaps the whole data set.
 */
public abstract class CommonAdapter<T> extends BaseQuickAdapter<T> {

    private View mFootView;

    public CommonAdapter(List<T> data, int layoutId) {
        super(layoutId, data);
    }

    /**
     * Shows the rows of the given list (the adapter keeps the list itself).
     */
    public void setData(List<T> data) {
        setNewData(data);
    }

    /**
     * Adds the view after the rows; it is kept so callers can reach it again through getFooterView.
     */
    public void addFootView(View footView) {
        mFootView = footView;
        addFooterView(footView);
    }

    public boolean haveFooterView() {
        return mFootView != null;
    }

    public View getFooterView() {
        return mFootView;
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, T item);
}
