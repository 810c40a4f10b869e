/*
 * Draws itself entirely in onDraw from max and progress, which both setters keep in range and
 * follow with invalidate. The track fills the padded area; the progress part is the same shape cut
 * to its share of the width, with a corner radius of half the height so the ends are semicircles.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.renlarel.R;

/**
 * Horizontal bar with fully rounded ends: a grey track and a coloured part for progress / max.
 */
public class RoundCornerProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100f;
    private float progress = 0f;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.views1_progress_track));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.views1_progress_bar));
    }

    public void setMax(float max) {
        this.max = max;
        // Lowering max pulls progress down with it, e.g. progress 80 with a new max of 50 becomes
        // 50; a max of zero or less forces progress to 0.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Nothing coloured is drawn at zero progress or with max at zero or less, which also keeps
        // the division below from dividing by zero.
        if (max > 0 && progress > 0) {
            // E.g. an inner width of 200 with progress 30 of 100 gives 60 pixels.
            float width = (right - left) * progress / max;
            // Never narrower than the bar is high, so the rounded ends keep their shape.
            rect.set(left, top, left + Math.max(width, 2 * radius), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
