/*
 * Tracks a ViewPager's scrolling and, as the user drags between two pages, shifts card elevation
 * (and optionally scale) from the page being left to the page being approached, using CardViews
 * fetched from the CardAdapter by position. The constructor registers the object as a page-change
 * listener, and the work happens in onPageScrolled. That method keeps the previous offset in
 * mLastOffset to infer the drag direction. enableScaling flips a shared flag that onPageScrolled
 * reads on every callback, and animates the current card when the flag changes.
 */
package com.renlarel.common.view;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;

public class ShadowTransformer
        implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private String TAG = getClass().getSimpleName();

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        setViewPager(viewPager);
        setAdapter(adapter);
    }

    /**
     * Each call adds this object as a listener on the given pager; it does not remove itself from
     * a pager set earlier.
     */
    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;

        mViewPager.addOnPageChangeListener(this);
    }

    public void setAdapter(CardAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void enableScaling(boolean enable) {

        Log.i(TAG,"enableScaling enable = "+enable+" mScalingEnabled = "+mScalingEnabled);
        // Only a real change of state animates; passing the current value again just reassigns the
        // flag. The grown size 1.1 equals the maximum scale that onPageScrolled computes at offset
        // 0.
        if (mScalingEnabled && !enable) {
            // shrink main card

            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1 );
                currentCard.animate().scaleX(1 );
            }
            Log.i(TAG,"enableScaling shrink");
        } else if (!mScalingEnabled && enable) {
            // grow main card
            CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());

            if (currentCard != null) {
                currentCard.animate().scaleY(1.1f );
                currentCard.animate().scaleX(1.1f );
            }
            Log.i(TAG,"enableScaling grow");
        }
        mScalingEnabled = enable;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void transformPage(View page, float position){
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        // The direction comes from comparing against the previous callback. For example, last 0.6
        // and now 0.4 means going left, so position p is the left page, the current page is p+1
        // and realOffset becomes 0.6.
        boolean goingLeft = mLastOffset > positionOffset;

        float mBaseElevation = mAdapter.getBaseElevation();

        Log.i(TAG,"onPageScrolled mScalingEnabled = "+mScalingEnabled+ " mLastOffset = "+mLastOffset+" goingLeft = "+goingLeft+" position ="+position);
        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realOffset = positionOffset;
        }

        // Both positions must lie within the adapter
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            // Reached at the last page, where position+1 runs past the adapter; mLastOffset is
            // left unchanged in this case.
            Log.i(TAG,"onPageScrolled overscroll--------");
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);

        Log.i(TAG,"onPageScrolled realCurrentPosition = "+realCurrentPosition);
        if (currentCard != null) {

            Log.i(TAG,"onPageScrolled currentCard mScalingEnabled = "+mScalingEnabled);
            if (mScalingEnabled) {
                // realOffset goes from 0 to 1 as the current card leaves. At 0.25 the current card
                // scales to 1.075 and the next to 1.025. Elevation moves between base and 8 times
                // base: here 6.25×base for the current card and 2.75×base for the next.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            currentCard.setCardElevation((float) (mBaseElevation * 7 * (1 - realOffset) + mBaseElevation));
        } else {
            Log.i(TAG,"onPageScrolled currentCard null");
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);

        Log.i(TAG,"onPageScrolled nextPosition = "+nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                Log.i(TAG,"onPageScrolled nextCard mScalingEnabled = "+mScalingEnabled);
                nextCard.setScaleX((float) (1 + 0.1 * (realOffset)));
                nextCard.setScaleY((float) (1 + 0.1 * (realOffset)));
            }
            nextCard.setCardElevation((float) (mBaseElevation + mBaseElevation
                    * 7 * realOffset));
        } else {
            Log.i(TAG,"onPageScrolled nextCard null");
        }

        // This is stored so the next callback can tell the drag direction.
        mLastOffset = positionOffset;
    }

}
