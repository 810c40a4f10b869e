package com.renlarel.common.view.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Group headers for a vertical list: each group's first item gets a bar with the group name above
 * it, items inside a group are parted by a thin divider, and the bar of the group at the top of
 * the list stays pinned until the next group's bar pushes it up.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final int mGroupHeight;
    private final int mDivideHeight;
    private final int mTextSideMargin;
    private final boolean mAlignLeft;
    private final Paint mGroupPaint = new Paint();
    private final Paint mDividePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(Builder builder) {
        mGroupListener = builder.groupListener;
        mGroupHeight = builder.groupHeight;
        mDivideHeight = builder.divideHeight;
        mTextSideMargin = builder.textSideMargin;
        mAlignLeft = builder.alignLeft;
        mGroupPaint.setColor(builder.groupBackground);
        mDividePaint.setColor(builder.divideColor);
        mTextPaint.setColor(builder.groupTextColor);
        mTextPaint.setTextSize(builder.groupTextSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    private String getGroupName(int position) {
        if (position < 0) {
            return null;
        }
        return mGroupListener.getGroupName(position);
    }

    /** An item heads its group when its name differs from the one before it. */
    private boolean isFirstInGroup(int position) {
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(getGroupName(position), getGroupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || getGroupName(position) == null) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? mGroupHeight : mDivideHeight;
    }

    /** Dividers above the items that continue a group. */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || getGroupName(position) == null || isFirstInGroup(position)) {
                continue;
            }
            int childTop = child.getTop() + Math.round(child.getTranslationY());
            c.drawRect(left, childTop - mDivideHeight, right, childTop, mDividePaint);
        }
    }

    /** Group bars over the items: one per group on screen, the topmost pinned to the list's top. */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int listTop = parent.getPaddingTop();
        String previousName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getGroupName(position);
            if (name == null || TextUtils.equals(name, previousName)) {
                previousName = name;
                continue;
            }
            previousName = name;
            int childTop = child.getTop() + Math.round(child.getTranslationY());
            int bottom = Math.max(listTop + mGroupHeight, childTop);
            if (position + 1 < itemCount) {
                // The last item of a group pushes its pinned bar up as it leaves the top.
                int childBottom = child.getBottom() + Math.round(child.getTranslationY());
                if (!TextUtils.equals(name, getGroupName(position + 1)) && childBottom < bottom) {
                    bottom = childBottom;
                }
            }
            drawGroup(c, name, left, right, bottom - mGroupHeight, bottom);
        }
    }

    private void drawGroup(Canvas c, String name, int left, int right, int top, int bottom) {
        c.drawRect(left, top, right, bottom, mGroupPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        float x;
        if (mAlignLeft) {
            x = left + mTextSideMargin;
        } else {
            x = (left + right) / 2f - mTextPaint.measureText(name) / 2f;
        }
        c.drawText(name, x, baseline, mTextPaint);
    }

    /** Collects the look of the headers; start with {@link #init(GroupListener)}. */
    public static class Builder {
        private final GroupListener groupListener;
        private int groupHeight;
        private int groupBackground;
        private int divideColor;
        private int divideHeight;
        private int groupTextColor;
        private int groupTextSize;
        private int textSideMargin;
        private boolean alignLeft = true;

        private Builder(GroupListener listener) {
            groupListener = listener;
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        /** Header bar height in px. */
        public Builder setGroupHeight(int height) {
            groupHeight = height;
            return this;
        }

        public Builder setGroupBackground(int color) {
            groupBackground = color;
            return this;
        }

        public Builder setDivideColor(int color) {
            divideColor = color;
            return this;
        }

        /** Divider height in px between items of one group. */
        public Builder setDivideHeight(int height) {
            divideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            groupTextColor = color;
            return this;
        }

        /** Group name text size in px. */
        public Builder setGroupTextSize(int size) {
            groupTextSize = size;
            return this;
        }

        /** Distance in px from the left edge to the name when aligned left. */
        public Builder setTextSideMargin(int margin) {
            textSideMargin = margin;
            return this;
        }

        /** true: name at the left side; false: centred. */
        public Builder isAlignLeft(boolean left) {
            alignLeft = left;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(this);
        }
    }
}
