/*
 * Builds ViewPager pages from a data list and records, for each position, the CardView shown there
 * so getCardViewAt can return it. setData sizes that record to the items, instantiateItem
 * inflates, adds, fills and records a page, and destroyItem clears the record. getItemPosition
 * makes setNewData rebuild every page.
 */
package com.renlarel.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlarel.common.view.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of cards: each page is inflated from one layout whose root is a CardView and
 * filled in {@link #convert(View, Object, int)}. Keeps the card shown at each position for
 * ShadowTransformer.
 */
public abstract class CardviewAdapter<T> extends PagerAdapter implements CardAdapter {

    private final int layoutResId;
    protected List<T> mData;
    /**
     * One slot per item, null while that page is not instantiated; setData pre-fills it so
     * set(position) never runs past the end.
     */
    private final List<CardView> mViews = new ArrayList<>();
    /**
     * 0 until the first card is inflated, then that card's elevation, used for all later cards.
     */
    private float mBaseElevation;

    public CardviewAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        setData(data);
    }

    /**
     * Replaces the items; pages already shown are rebuilt with the new items.
     */
    public void setNewData(List<T> data) {
        setData(data);
        notifyDataSetChanged();
    }

    private void setData(List<T> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mData = data == null ? new ArrayList<T>() : data;
        mViews.clear();
        for (int i = 0; i < mData.size(); i++) {
            mViews.add(null);
        }
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        if (position < 0 || position >= mViews.size()) {
            return null;
        }
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every shown page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutResId, container, false);
        container.addView(view);
        convert(view, mData.get(position), position);
        if (view instanceof CardView) {
            CardView cardView = (CardView) view;
            if (mBaseElevation == 0) {
                mBaseElevation = cardView.getCardElevation();
            }
            cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
            mViews.set(position, cardView);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The size check covers old pages destroyed after setNewData shrank the list; the identity
        // check leaves a slot alone when it already holds another card.
        if (position < mViews.size() && mViews.get(position) == object) {
            mViews.set(position, null);
        }
    }

    /**
     * Fills the page view of one item.
     */
    protected abstract void convert(View view, T item, int position);
}
