package com.renlarel.common.view.horizontalrefreshlayout.refreshhead;

import android.support.v4.widget.CircularProgressDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlarel.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.renlarel.common.view.horizontalrefreshlayout.RefreshHeader;

/**
 * A refresh header with a material circular progress: its arc grows with the pull and it spins
 * while refreshing. startOrEnd is the side it serves (HorizontalRefreshLayout.START or END).
 */
public class MaterialRefreshHeader implements RefreshHeader {

    private final int startOrEnd;
    private CircularProgressDrawable progress;
    private ImageView progressView;

    public MaterialRefreshHeader(int startOrEnd) {
        this.startOrEnd = startOrEnd;
    }

    @Override
    public View getView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        progress = new CircularProgressDrawable(parent.getContext());
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setColorSchemeColors(0xFFFFFFFF);
        progress.setArrowEnabled(true);
        progressView = new ImageView(parent.getContext());
        progressView.setImageDrawable(progress);
        // The drawable has no size of its own: a 40dp circle.
        int size = Math.round(40 * parent.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // The circle sits against the content's edge on its side.
        lp.gravity = Gravity.CENTER_VERTICAL
                | (startOrEnd == HorizontalRefreshLayout.START ? Gravity.RIGHT : Gravity.LEFT);
        root.addView(progressView, lp);
        return root;
    }

    @Override
    public void onDragging(float percent) {
        float p = Math.min(1f, percent);
        progress.stop();
        progress.setArrowEnabled(true);
        progress.setStartEndTrim(0f, 0.8f * p);
        progress.setArrowScale(p);
        progress.setProgressRotation(0.5f * percent);
        progressView.setAlpha(p);
    }

    @Override
    public void onRefreshing() {
        progress.setArrowEnabled(false);
        progressView.setAlpha(1f);
        progress.start();
    }

    @Override
    public void onComplete() {
        progress.stop();
        progress.setStartEndTrim(0f, 0f);
    }
}
