/*
 * Full-screen pager over a list of ImageInfo, opened at a given index. Each page shows the
 * thumbnail URL as a low-resolution placeholder while the full URL loads. On the first pre-draw,
 * the pager animates from the thumbnail's recorded screen rectangle to full size while the root
 * background fades to black. finishActivityAnim plays the reverse toward the current page's
 * rectangle and then finishes. currentItem, kept up to date by the page listener, chooses the
 * rectangle in both directions. A subclass layout may omit viewPager or tv_pager; the code then
 * skips paging, counting or animation.
 */
package com.renlarel.common.view.ninegrid.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.renlarel.R;
import com.renlarel.common.view.ninegrid.ImageInfo;

import java.util.List;

/**
 * Full-screen pages of the images handed in under IMAGE_INFO, starting at CURRENT_ITEM, with an
 * "n/total" count (views viewPager and tv_pager of the layout). The pager grows from the tapped
 * thumbnail on the first draw and shrinks back to it on leaving; a tap on an image leaves.
 * Subclasses give their own layout through getContentViewId.
 */
public class ImagePreviewActivity extends Activity implements ViewTreeObserver.OnPreDrawListener {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";
    private static final int ANIMATE_DURATION = 200;

    protected View rootView;
    protected ViewPager viewPager;
    protected TextView tvPager;
    protected List<ImageInfo> imageInfo;
    protected int currentItem;
    private boolean leaving;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // This is the root of the inflated layout, whose background the animation fades.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvPager = (TextView) findViewById(R.id.tv_pager);
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        // Without a pager or a list nothing is paged; canAnimate is then false, so the background
        // turns black at once and leaving finishes without animation.
        if (viewPager != null && imageInfo != null) {
            viewPager.setAdapter(new PreviewAdapter());
            // Set before the listener is added, so the first index is shown through the direct
            // showIndex call below.
            viewPager.setCurrentItem(currentItem, false);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentItem = position;
                    showIndex();
                }
            });
            showIndex();
        }
        // The listener is added even when there is nothing to page; onPreDraw removes it on its
        // first run.
        rootView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    protected int getContentViewId() {
        return R.layout.ngv_activity_preview;
    }

    private void showIndex() {
        if (tvPager != null) {
            // For example, currentItem 0 of 4 shows "1/4".
            tvPager.setText((currentItem + 1) + "/" + imageInfo.size());
        }
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /** Runs once, when the layout is ready: grows the pager out of the tapped thumbnail. */
    @Override
    public boolean onPreDraw() {
        // Removed first so the entry animation runs only once, not on every frame.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!canAnimate()) {
            // With nothing to animate from, the screen goes straight to its final black state.
            rootView.setBackgroundColor(Color.BLACK);
            return true;
        }
        animatePager(0f, 1f, null);
        // Returning true lets this first frame draw; its scale and translation are set by the
        // animator's first update.
        return true;
    }

    /** Shrinks the pager back into the current image's thumbnail, then finishes. */
    public void finishActivityAnim() {
        // A second back press or tap during the exit must not start another shrink or call finish
        // twice.
        if (leaving) {
            return;
        }
        leaving = true;
        if (!canAnimate()) {
            finish();
            // The default window transition is suppressed because the shrink already serves as the
            // exit.
            overridePendingTransition(0, 0);
            return;
        }
        animatePager(1f, 0f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private boolean canAnimate() {
        // The index is checked before get. An imageViewWidth of 0 means no thumbnail rectangle was
        // recorded, and a pager width of 0 means it has not been laid out yet. Either condition
        // falls back to no animation.
        return viewPager != null && imageInfo != null && currentItem < imageInfo.size()
                && imageInfo.get(currentItem).imageViewWidth > 0 && viewPager.getWidth() > 0;
    }

    /** progress 0 is the pager sitting over the thumbnail on a clear background, 1 full screen on black. */
    private void animatePager(float from, float to, Animator.AnimatorListener listener) {
        ImageInfo info = imageInfo.get(currentItem);
        int[] location = new int[2];
        viewPager.getLocationOnScreen(location);
        // The start scale is thumbnail size over pager size; a 300 x 300 thumbnail in a 1080 x
        // 1920 pager gives about 0.278 by 0.156.
        final float startScaleX = (float) info.imageViewWidth / viewPager.getWidth();
        final float startScaleY = (float) info.imageViewHeight / viewPager.getHeight();
        // getLocationOnScreen includes the current translation, so adding it back measures from
        // the untranslated position. A thumbnail at (100, 500) over a pager at (0, 0) starts with
        // a translation of (100, 500).
        final float startX = info.imageViewX - location[0] + viewPager.getTranslationX();
        final float startY = info.imageViewY - location[1] + viewPager.getTranslationY();
        // A top-left pivot makes the translated, scaled pager's corner land exactly on the
        // thumbnail's corner.
        viewPager.setPivotX(0);
        viewPager.setPivotY(0);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float p = (float) animation.getAnimatedValue();
                // p runs between 0 and 1: at 0 the pager covers the thumbnail on a clear
                // background, at 1 it is unscaled on opaque black. Example with a start scale of
                // 0.278: p = 0.5 gives a scaleX of 0.639 and background alpha 127.
                viewPager.setScaleX(startScaleX + (1 - startScaleX) * p);
                viewPager.setScaleY(startScaleY + (1 - startScaleY) * p);
                viewPager.setTranslationX(startX * (1 - p));
                viewPager.setTranslationY(startY * (1 - p));
                rootView.setBackgroundColor(Color.argb((int) (255 * p), 0, 0, 0));
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageInfo info = imageInfo.get(position);
            // FIT_CENTER keeps the whole image visible on the page.
            SimpleDraweeView view = new SimpleDraweeView(ImagePreviewActivity.this,
                    new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .build());
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setLowResImageRequest(info.getTransUrl() == null ? null : ImageRequest.fromUri(Uri.parse(info.getTransUrl())))
                    .setImageRequest(info.getUrl() == null ? null : ImageRequest.fromUri(Uri.parse(info.getUrl())))
                    .setOldController(view.getController())
                    .build());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any page exits, shrinking toward the current page's thumbnail.
                    finishActivityAnim();
                }
            });
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
