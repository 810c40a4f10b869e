/*
 * Shows a Fresco photo that can be pinch-zoomed, double-tap zoomed and dragged. Touch events go to
 * a ScaleGestureDetector and a GestureDetector. Their callbacks change one Matrix, which onDraw
 * applies to the whole drawing. After each change, checkBoundsAndInvalidate moves the photo back
 * against the view's edges or centres it. getDisplayRect maps the fitted photo through that
 * Matrix, so taps and edge checks see what is on screen. update() must be given the loaded photo's
 * size; until then the whole view counts as the photo.
 */
package com.renlarel.common.view.frescophotowall.wall.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view whose photo can be zoomed (pinch or double tap, 1x to 3x) and moved while
 * zoomed. The photo is fitted into the view; a single tap is reported as a photo tap when it falls
 * on the photo, otherwise as a view tap.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Zoom bounds and the double-tap stop between them, as multiples of the fitted size; 1.0 means
     * no zoom.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * The zoom and pan applied over Fresco's own drawing; reset() returns to the fitted, unzoomed
     * photo.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Reused by every getDisplayRect call, so a returned rectangle changes on the next call.
     */
    private final RectF mDisplayRect = new RectF();
    private int mImageWidth;
    private int mImageHeight;
    private float mLastTouchX;
    /**
     * Horizontal finger movement since the previous touch event, 0 on ACTION_DOWN;
     * atHorizontalEdge uses its sign as the drag direction.
     */
    private float mDragDx;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The factor is clamped so the scale stays within 1x to 3x. Example: at 2.5x a
                // factor of 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2.
                float target = getScale() * factor;
                if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                } else if (target < MIN_SCALE) {
                    factor = MIN_SCALE / getScale();
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBoundsAndInvalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // An unzoomed photo is not dragged, and neither is one in the middle of a pinch,
                // so those drags are left to the parent.
                if (mScaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so the
                // negated values move the photo with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkBoundsAndInvalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                // Cycles 1x to 1.75x to 3x and back to 1x. From 2x the next stop is 3x, with
                // factor 1.5 around the tap point.
                if (scale < MID_SCALE) {
                    target = MID_SCALE;
                } else if (scale < MAX_SCALE) {
                    target = MAX_SCALE;
                } else {
                    target = MIN_SCALE;
                }
                if (target == MIN_SCALE) {
                    // Reset rather than scaling down, so any pan left over is also dropped and the
                    // photo sits fitted again.
                    mMatrix.reset();
                } else {
                    float factor = target / scale;
                    mMatrix.postScale(factor, factor, e.getX(), e.getY());
                }
                checkBoundsAndInvalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Reported only once the tap cannot be part of a double tap. Example: a display
                // rect from left 100 with width 400 and a tap at x = 300 gives a photo x of 0.5.
                RectF rect = getDisplayRect();
                float x = e.getX();
                float y = e.getY();
                if (rect != null && rect.contains(x, y)) {
                    if (mPhotoTapListener != null) {
                        mPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                                (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                    }
                    return true;
                }
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(PhotoDraweeView.this, x, y);
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Gives the size of the loaded photo, so the fitted photo's place in the view is known, and
     * shows it unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Any zoom kept from the previous photo is cleared.
        mMatrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag or tap can be detected within the
        // same touch stream.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        float x = event.getX();
        mDragDx = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0 : x - mLastTouchX;
        mLastTouchX = x;
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed the drag moves the photo, so the pager must not take it, unless the
            // photo already shows its edge on the side it is dragged towards.
            boolean zoomed = getScale() > MIN_SCALE;
            // With two or more fingers the parent is always kept out, so a pinch is not taken over
            // as a page swipe.
            parent.requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || (zoomed && !atHorizontalEdge()));
        }
        // When the gesture ends the request is lifted, so the next touch starts with the parent
        // free to intercept.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The zoom matrix is applied on top of the canvas for Fresco's drawing, and the saved
        // state is restored after it.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading only the X scale works because the matrix is only ever scaled uniformly and
        // translated.
        return values[Matrix.MSCALE_X];
    }

    private boolean atHorizontalEdge() {
        RectF rect = getDisplayRect();
        // No known rectangle counts as an edge. A drag to the right (dx > 0) with the left edge
        // already inside the view means the photo cannot move further that way.
        return rect == null || (mDragDx > 0 && rect.left >= 0) || (mDragDx < 0 && rect.right <= getWidth());
    }

    /**
     * The rectangle the photo covers on screen now: the photo fitted into the view (the whole
     * view while its size is not known yet), moved by the zoom.
     */
    private RectF getDisplayRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth == 0 || viewHeight == 0) {
            return null;
        }
        if (mImageWidth > 0 && mImageHeight > 0) {
            // Example: a 1080x1920 view and a 2000x1000 photo give fit = min(0.54, 1.92) = 0.54,
            // so 1080x540 at top 690.
            float fit = Math.min((float) viewWidth / mImageWidth, (float) viewHeight / mImageHeight);
            float width = mImageWidth * fit;
            float height = mImageHeight * fit;
            float left = (viewWidth - width) / 2f;
            float top = (viewHeight - height) / 2f;
            mDisplayRect.set(left, top, left + width, top + height);
        } else {
            mDisplayRect.set(0, 0, viewWidth, viewHeight);
        }
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Keeps the zoomed photo covering the view where it is larger than the view, and centred
     * where it is smaller.
     */
    private void checkBoundsAndInvalidate() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            // A side that fits inside the view is centred. Example: width 800 in a 1080 view with
            // left 0 gives dx = 140. A side larger than the view has any gap at its edges closed.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        invalidate();
    }
}
