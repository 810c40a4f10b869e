/*
 * A custom view that draws a heart path, filled with one paint when liked and outlined with the
 * other when not. The heart is scaled about its centre by the scale field, which a ValueAnimator
 * drives. Taps arrive in onClick, which flips the state, tells the OnLikeListener, and then either
 * starts the pop animation or cancels a running one. setLiked changes the state directly. Each
 * path that changes state cancels any running animator first, so only one animation drives scale
 * at a time. onDraw rebuilds the path every frame from the current view size.
 */
package com.renlarel.common.view.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.renlarel.R;

/**
 * A heart that a tap switches between liked (filled) and not liked (outlined). Turning it liked
 * pops the heart and then calls the OnAnimationEndListener. setLiked only shows a state, with no
 * callback; a disabled button takes no taps.
 */
public class LikeButton extends View implements View.OnClickListener {

    private static final long ANIMATION_DURATION = 400L;

    private final Paint likedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unlikedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private boolean isLiked;
    private float scale = 1f;
    private ValueAnimator animator;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        likedPaint.setColor(ContextCompat.getColor(context, R.color.speak_like_on));
        likedPaint.setStyle(Paint.Style.FILL);
        unlikedPaint.setColor(ContextCompat.getColor(context, R.color.speak_like_off));
        unlikedPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp outline, e.g. 4 px at density 2.
        unlikedPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setOnClickListener(this);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    /**
     * Shows the state without animation and without telling the listeners.
     */
    public void setLiked(boolean liked) {
        if (animator != null) {
            // Cancelling ends the pop without the end callback; scale is then forced back to full
            // size below.
            animator.cancel();
        }
        isLiked = liked;
        scale = 1f;
        invalidate();
    }

    public boolean isLiked() {
        return isLiked;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is called, so a listener reading isLiked() sees the
        // new state.
        isLiked = !isLiked;
        if (isLiked) {
            if (likeListener != null) {
                likeListener.liked(this);
            }
            playLikeAnimation();
        } else {
            if (animator != null) {
                // Stops a pop still in progress, so the outlined heart is not drawn mid-scale; the
                // end listener resets scale to 1.
                animator.cancel();
            }
            if (likeListener != null) {
                likeListener.unLiked(this);
            }
            invalidate();
        }
    }

    /**
     * The heart shrinks, swells past its size and settles back; the end listener follows.
     */
    private void playLikeAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        // Over 400 ms the heart goes from a fifth of its size up to 130% and back to 100%.
        animator = ValueAnimator.ofFloat(0.2f, 1.3f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animation gets its own listener object, so this flag belongs to that run only.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator still calls onAnimationEnd after a cancel; this flag keeps a
                // cancelled pop from reporting completion.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale is reset on both a normal end and a cancel, so the heart never stays stuck
                // at an intermediate size.
                scale = 1f;
                invalidate();
                if (!canceled && animationEndListener != null) {
                    animationEndListener.onAnimationEnd(LikeButton.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 48 dp plus padding; resolveSize then honours an exact or at-most
        // size from the parent.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The heart spans 80% of the smaller inner side; a 100 x 100 inner area gives a size of
        // 80.
        float size = Math.min(width, height) * 0.8f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        canvas.save();
        // Scaling about the centre makes the heart grow and shrink in place.
        canvas.scale(scale, scale, cx, cy);
        buildHeart(cx, cy, size);
        canvas.drawPath(heartPath, isLiked ? likedPaint : unlikedPaint);
        canvas.restore();
    }

    /**
     * A heart of the given size centred on (cx, cy): two lobes on top, the point at the bottom.
     */
    private void buildHeart(float cx, float cy, float size) {
        // With cx = cy = 50 and size 80: half is 40, top is 26 and bottom is 90. The left curve
        // runs from (50, 90) to (50, 26) through control points (-22, 50) and (14, -10), and the
        // right curve mirrors it.
        float half = size / 2f;
        float top = cy - half * 0.6f;
        float bottom = cy + half;
        heartPath.reset();
        heartPath.moveTo(cx, bottom);
        heartPath.cubicTo(cx - size * 0.9f, cy, cx - half * 0.9f, top - half * 0.9f, cx, top);
        heartPath.cubicTo(cx + half * 0.9f, top - half * 0.9f, cx + size * 0.9f, cy, cx, bottom);
        heartPath.close();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from invalidating a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
