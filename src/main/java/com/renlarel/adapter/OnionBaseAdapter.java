/*
 * Supplies list rows from mData. A recycled row view is reused when the list offers one, and
 * otherwise the layout is inflated. Each row is then filled by the subclass's onGetView for its
 * position.
 */
package com.renlarel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over one row layout; subclasses fill each row in
 * {@link #onGetView(View, int)}.
 */
public abstract class OnionBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;
    private final LayoutInflater inflater;

    public OnionBaseAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mData = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes when items move in mData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the row its layout parameters from parent without
            // attaching it; the list view attaches the returned view itself.
            convertView = inflater.inflate(layoutId, parent, false);
        }
        onGetView(convertView, position);
        return convertView;
    }

    /**
     * Fills the row view of one position.
     */
    protected abstract void onGetView(View convertView, int postion);
}
