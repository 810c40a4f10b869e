/*
 * Slides a title bar and its content view in and out of place, and opens or closes single views
 * with short slide animations. The instance part keeps two ObjectAnimators on translationY. Each
 * showHideTitleBar call cancels any running pair and starts a new pair from the views' current
 * offsets, so quick toggles continue without a jump. The static helpers use TranslateAnimation and
 * store open state as a Boolean in each view's tag. A helper does nothing when EmptyUtil.isEmpty
 * reports that tag empty, so callers must set an initial tag before the first call.
 */
package com.renlarel.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PicWallAnimationUtil {

    /**
     * Kept between calls so the next showHideTitleBar can cancel an animation that is still
     * running.
     */
    private Animator mAnimatorTitle;
    private Animator mAnimatorContent;

    private View topLayout;
    private View contentView;
    /**
     * TranslationY the content view moves to while the bar is shown, so the content sits below the
     * bar.
     */
    private float topHeight;

    public PicWallAnimationUtil(RelativeLayout topLayout, PtrClassicFrameLayout contentView, float topHeight) {

        this.topLayout = topLayout;
        this.contentView = contentView;
        this.topHeight = topHeight;
        // Starts in the shown state: the bar animates to 0 and the content animates to topHeight.
        showHideTitleBar(true);

    }

    /**
     * 设置标题栏是否显示
     *
     * @param show 标题栏是否显示
     */
    public void showHideTitleBar(boolean show) {
        // Cancelling leaves each view at its current translation, and the new animators below
        // start from getTranslationY, so the motion reverses from where it stopped.
        if (mAnimatorTitle != null && mAnimatorTitle.isRunning())
            mAnimatorTitle.cancel();

        if (mAnimatorContent != null && mAnimatorContent.isRunning())
            mAnimatorContent.cancel();

        if (show) {
            // Show: the bar returns to 0 and the content moves down to topHeight, both over 100
            // ms.
            mAnimatorTitle = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0);
            mAnimatorTitle.setDuration(100);
            mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView
                    .getTranslationY(), topHeight);
            mAnimatorContent.setDuration(100);
        } else {
            // Hide: the bar moves up by its own measured height (for example -120 for a 120 px
            // bar) and the content moves back to 0, so the content takes the bar's place.
            mAnimatorTitle = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -topLayout.getHeight());
            mAnimatorTitle.setDuration(100);
            mAnimatorContent = ObjectAnimator.ofFloat(contentView, "translationY", contentView
                    .getTranslationY(), 0);
            mAnimatorContent.setDuration(100);
        }
        mAnimatorTitle.start();
        mAnimatorContent.start();

    }


    /**
     * Slides the view down from one full height above its spot into place over 200 ms, only when
     * the tag is false.
     */
    public static void topOpen(final View view) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (isOpen)
            return;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        // Made visible before the animation starts so the slide is drawn. The tag is set right
        // after, so a second call during the slide returns early.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
        view.setTag(true);

    }

    /**
     * Slides the view up by its own height over 200 ms, only when the tag is true. When the slide
     * ends, the view is hidden and targerView, if given, is shown.
     */
    public static void topClose(final View view, final View targerView) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (!isOpen)
            return;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, // X 起点位置
                Animation.RELATIVE_TO_SELF, 0.0f, // X 终点位置
                Animation.RELATIVE_TO_SELF, 0.0f, // Y 起点位置
                Animation.RELATIVE_TO_SELF, -1f);// Y 终点位置
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the fill-after offset. Setting GONE in the same
                // callback keeps the view from being seen jumping back.
                view.clearAnimation();
                view.setVisibility(View.GONE);
                if (targerView != null) {
                    targerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        view.startAnimation(translateAnimation);
        view.setTag(false);

    }

    /**
     * Mirror of topClose toward the bottom: the view slides down by its own height, then is set
     * GONE.
     */
    public static void bottomClose(final View view) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (!isOpen)
            return;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        view.startAnimation(translateAnimation);
        view.setTag(false);
    }

    /**
     * Mirror of topOpen from below: the view starts one height lower, then slides up into place.
     */
    public static void bottomOpen(final View view) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (isOpen)
            return;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
        view.setTag(true);

    }

    /**
     * Moves the view down by rl_op's current height in absolute pixels (for example 150 px), not
     * by the view's own height. No listener runs, so the view stays visible and fill-after holds
     * it at the moved position. If rl_op has not been laid out yet, its height is 0 and nothing
     * moves.
     */
    public static void bottomDescClose(final View view, final View rl_op) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (!isOpen)
            return;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, rl_op.getHeight());
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        view.clearAnimation();
        view.startAnimation(translateAnimation);
        view.setTag(false);

    }

    /**
     * Reverse of bottomDescClose: the view starts rl_op's height lower and slides back to 0, with
     * the height read at call time.
     */
    public static void bottomDescOpen(final View view, final View rl_op) {
        Boolean isOpen = (Boolean) view.getTag();
        if (EmptyUtil.isEmpty(isOpen))
            return;
        if (isOpen)
            return;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, rl_op.getHeight(),
                Animation.ABSOLUTE, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        view.clearAnimation();
        view.startAnimation(translateAnimation);
        view.setTag(true);


    }


}
