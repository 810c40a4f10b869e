/*
 * Renders load-more states like the default footer, but hides itself entirely once a load finishes
 * with items, whether or not more pages exist. The empty state can show an icon set by
 * updateEmptyView, and the callbacks other than onLoadFinish hide that icon again. onMeasure
 * reports a zero size while the view is GONE, so a hidden footer row takes no space in the list.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Load-more footer for discussion lists: a spinner while a page loads, an icon with a message when
 * the list came back empty, and nothing otherwise (the view then takes no room).
 */
public class LoadMoreGroupRecyclerView extends LinearLayout implements LoadMoreUIHandler {

    private final ProgressBar progressBar;
    private final ImageView emptyImage;
    private final TextView textView;
    private String emptyMessage;
    /**
     * Resource id of the empty icon; 0, the default, means no icon.
     */
    private int emptyIcon;

    public LoadMoreGroupRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreGroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.views1_load_more_group, this);
        progressBar = (ProgressBar) findViewById(R.id.views1_load_more_progress);
        emptyImage = (ImageView) findViewById(R.id.views1_load_more_empty_image);
        textView = (TextView) findViewById(R.id.views1_load_more_text);
        emptyMessage = context.getString(R.string.views1_load_more_empty);
    }

    /**
     * Message and icon shown when the list is empty.
     */
    public void updateEmptyView(String message, int iconResId) {
        this.emptyMessage = message;
        // Nothing is redrawn here; the values are used at the next onLoadFinish that reports an
        // empty list.
        this.emptyIcon = iconResId;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        emptyImage.setVisibility(GONE);
        textView.setText(R.string.views1_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        progressBar.setVisibility(GONE);
        if (empty) {
            setVisibility(VISIBLE);
            // With no icon, the image is left as the earlier callbacks set it, which is GONE after
            // onLoading.
            if (emptyIcon != 0) {
                emptyImage.setImageResource(emptyIcon);
                emptyImage.setVisibility(VISIBLE);
            }
            textView.setText(emptyMessage);
        } else {
            // hasMore is not consulted here; any non-empty result hides the footer, and onMeasure
            // then gives it zero size.
            setVisibility(GONE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        textView.setText(R.string.views1_load_more_click);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        emptyImage.setVisibility(GONE);
        textView.setText(R.string.views1_load_more_error);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As a list row a GONE view would still be given its measured height.
        if (getVisibility() == View.GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        // Any other visibility, INVISIBLE included, measures the inflated layout normally and so
        // keeps its space.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
