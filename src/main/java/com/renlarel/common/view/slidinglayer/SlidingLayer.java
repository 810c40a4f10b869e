package com.renlarel.common.view.slidinglayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.renlarel.R;

/**
 * A panel that sits at the bottom of its parent and slides up over the screen. With a preview
 * height (attribute previewOffsetDistance) the top strip of that height stays in view while the
 * layer is shut and serves as its handle: a tap on it opens or shuts the layer, a drag moves it and
 * the layer settles open or shut on release. Without a preview height the layer slides fully out of
 * view when closed. Touches inside the layer never reach the views beneath it.
 */
public class SlidingLayer extends FrameLayout {

    private static final int STATE_CLOSED = 0;
    private static final int STATE_PREVIEW = 1;
    private static final int STATE_OPENED = 2;

    private static final int ANIMATION_DURATION = 250;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private int previewOffset;
    private int state;
    private OnInteractListener onInteractListener;
    private ObjectAnimator animator;

    private final int touchSlop;
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean handleTouch;
    private boolean dragging;
    private float downRawY;
    private float downTranslation;

    /**
     * onOpen/onShowPreview/onClose report a move towards that state as it starts, onOpened/
     * onPreviewShowed/onClosed once the layer has got there.
     */
    public interface OnInteractListener {
        void onOpen();

        void onShowPreview();

        void onClose();

        void onOpened();

        void onPreviewShowed();

        void onClosed();
    }

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayer);
        previewOffset = a.getDimensionPixelSize(R.styleable.SlidingLayer_previewOffsetDistance, 0);
        a.recycle();
        state = previewOffset > 0 ? STATE_PREVIEW : STATE_CLOSED;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = MIN_FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.onInteractListener = listener;
    }

    /**
     * Shuts the layer: down to its preview strip when it has one, otherwise out of view.
     */
    public void closeLayer(boolean smoothAnimation) {
        setLayerState(shutState(), smoothAnimation);
    }

    private void openLayer(boolean smoothAnimation) {
        setLayerState(STATE_OPENED, smoothAnimation);
    }

    private int shutState() {
        return previewOffset > 0 ? STATE_PREVIEW : STATE_CLOSED;
    }

    /**
     * Offset from the open position (0) for a state, in pixels.
     */
    private float translationFor(int layerState) {
        if (layerState == STATE_OPENED) {
            return 0;
        } else if (layerState == STATE_PREVIEW) {
            return Math.max(0, getHeight() - previewOffset);
        }
        return getHeight();
    }

    private void setLayerState(final int newState, boolean smoothAnimation) {
        final boolean changed = newState != state;
        state = newState;
        if (changed) {
            notifyStart(newState);
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = translationFor(newState);
        if (!smoothAnimation || getTranslationY() == target) {
            setTranslationY(target);
            if (changed) {
                notifyEnd(newState);
            }
            return;
        }
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && changed) {
                    notifyEnd(newState);
                }
            }
        });
        animator.start();
    }

    private void notifyStart(int layerState) {
        if (onInteractListener == null) return;
        if (layerState == STATE_OPENED) {
            onInteractListener.onOpen();
        } else if (layerState == STATE_PREVIEW) {
            onInteractListener.onShowPreview();
        } else {
            onInteractListener.onClose();
        }
    }

    private void notifyEnd(int layerState) {
        if (onInteractListener == null) return;
        if (layerState == STATE_OPENED) {
            onInteractListener.onOpened();
        } else if (layerState == STATE_PREVIEW) {
            onInteractListener.onPreviewShowed();
        } else {
            onInteractListener.onClosed();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The resting offsets depend on the height: put the layer back where its state says.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setTranslationY(translationFor(state));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch that starts on the handle strip belongs to the layer, not to its children.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return previewOffset > 0 && ev.getY() < previewOffset;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handleTouch = previewOffset > 0 && ev.getY() < previewOffset;
            dragging = false;
            downRawY = ev.getRawY();
            downTranslation = getTranslationY();
            if (handleTouch) {
                velocityTracker = VelocityTracker.obtain();
            }
        }
        if (!handleTouch) {
            // Swallowed, so nothing under the layer reacts.
            return true;
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downRawY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                }
                if (dragging) {
                    float max = translationFor(shutState());
                    setTranslationY(Math.max(0, Math.min(max, downTranslation + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    if (velocity < -minFlingVelocity) {
                        openLayer(true);
                    } else if (velocity > minFlingVelocity) {
                        closeLayer(true);
                    } else if (getTranslationY() < translationFor(shutState()) / 2) {
                        openLayer(true);
                    } else {
                        closeLayer(true);
                    }
                } else if (state == STATE_OPENED) {
                    closeLayer(true);
                } else {
                    openLayer(true);
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Back to the resting place of the current state.
                setLayerState(state, true);
                endTouch();
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        handleTouch = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
