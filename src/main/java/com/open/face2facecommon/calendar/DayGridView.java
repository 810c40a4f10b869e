/*
 * Draws and hit-tests a grid of day cells whose row count and per-cell dates come from subclasses,
 * such as MonthView. onDraw splits the view into seven equal columns and getRowCount equal rows,
 * asks getCellDate for each cell and skips cells that return null. Taps go through the
 * GestureDetector to onTap, which maps the touch point onto the same grid, so drawing and
 * hit-testing agree. The selected date and the listener are pushed in from outside, as
 * CalendarPagerView does for each page. Each draw reads the current task hints from the
 * CalendarUtils instance.
 */
package com.open.face2facecommon.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.open.face2facecommon.R;

import org.joda.time.LocalDate;

/**
 * A grid of day cells, seven columns wide (Sunday first). Draws each day's number, a filled circle
 * on the selected day, today's number in the accent colour and a dot under days that have courses
 * (CalendarUtils' task hints). A tap on a day is handed to the OnDayClickListener.
 */
public abstract class DayGridView extends View {

    public interface OnDayClickListener {
        void onDayClick(LocalDate date);
    }

    private final Paint mTextPaint;
    private final Paint mCirclePaint;
    private final Paint mHintPaint;
    private final int mTextColor;
    private final int mAccentColor;
    private final float mHintRadius;
    /**
     * Taken once when the view is built and not refreshed later.
     */
    private final LocalDate mToday;
    private final GestureDetector mGestureDetector;
    private LocalDate mSelectedDate;
    private OnDayClickListener mOnDayClickListener;

    public DayGridView(Context context) {
        super(context);
        mTextColor = getResources().getColor(R.color.text_3);
        mAccentColor = getResources().getColor(R.color.main_color);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mAccentColor);
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHintRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f,
                getResources().getDisplayMetrics());
        mToday = LocalDate.now();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the gesture, so
                // onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    protected abstract int getRowCount();

    /**
     * The day shown in a cell, or null when the cell stays empty.
     */
    protected abstract LocalDate getCellDate(int row, int column);

    /**
     * Only the stored date changes; the redraw moves the filled circle.
     */
    public void setSelectedDate(LocalDate date) {
        mSelectedDate = date;
        invalidate();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = getRowCount();
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        // Circle radius is 40% of the smaller cell side, e.g. a 70 by 50 cell gives 20.
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so this shifts the baseline down by half the glyph height to centre
        // the number on cy; e.g. ascent -14 and descent 4 give an offset of 5.
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        CalendarUtils utils = CalendarUtils.getInstance(getContext());
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                LocalDate date = getCellDate(row, column);
                if (date == null) {
                    continue;
                }
                float cx = cellWidth * column + cellWidth / 2;
                float cy = cellHeight * row + cellHeight / 2;
                // A null selection never matches, and the selected style wins over today's colour.
                boolean selected = date.equals(mSelectedDate);
                if (selected) {
                    canvas.drawCircle(cx, cy, radius, mCirclePaint);
                    mTextPaint.setColor(Color.WHITE);
                } else if (date.equals(mToday)) {
                    mTextPaint.setColor(mAccentColor);
                } else {
                    mTextPaint.setColor(mTextColor);
                }
                canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy + textOffset, mTextPaint);
                if (utils.isTaskHint(date)) {
                    // The dot turns white on the selected circle so it stays visible against the
                    // accent fill.
                    mHintPaint.setColor(selected ? Color.WHITE : mAccentColor);
                    canvas.drawCircle(cx, cy + radius * 0.7f, mHintRadius, mHintPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        // Before layout the cell size is zero, and the divisions below would give no usable cell.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // With a width of 700 each column is 100 wide, so x = 350 gives column 3; a touch at x =
        // 700 gives 7 and is dropped by the bounds check.
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / (getHeight() / (float) getRowCount()));
        if (column < 0 || column > 6 || row < 0 || row >= getRowCount()) {
            return;
        }
        LocalDate date = getCellDate(row, column);
        if (date != null && mOnDayClickListener != null) {
            mOnDayClickListener.onDayClick(date);
        }
    }
}
