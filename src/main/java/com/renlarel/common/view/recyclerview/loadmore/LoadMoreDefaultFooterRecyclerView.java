/*
 * Renders the load-more states in the list's last row. Each LoadMoreUIHandler callback sets the
 * spinner and the footer's own visibility, and every callback except onLoadFinish with more pages
 * also sets the text. The messages come from string resources, except the empty text, which
 * setEmptyMessage can replace.
 */
package com.renlarel.common.view.recyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Standard load-more footer of a list: a spinner while a page loads, then "no more" or, when the
 * list came back empty, the empty message.
 */
public class LoadMoreDefaultFooterRecyclerView extends LinearLayout implements LoadMoreUIHandler {

    private final ProgressBar progressBar;
    private final TextView textView;
    private String emptyMessage;

    public LoadMoreDefaultFooterRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreDefaultFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the footer layout as children of this LinearLayout; the two ids looked up next
        // must be in that layout.
        LayoutInflater.from(context).inflate(R.layout.views1_load_more_footer, this);
        progressBar = (ProgressBar) findViewById(R.id.views1_load_more_progress);
        textView = (TextView) findViewById(R.id.views1_load_more_text);
        emptyMessage = context.getString(R.string.views1_load_more_empty);
    }

    /**
     * Text shown when the first page came back empty.
     */
    public void setEmptyMessage(String emptyMessage) {
        // Text already on screen is not changed; the new message shows at the next finish that
        // reports an empty list and no more pages.
        this.emptyMessage = emptyMessage;
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.views1_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        progressBar.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the row's height, and the empty flag is not looked at
        // while more pages exist.
        if (hasMore) {
            // The next page loads when the footer comes into view again.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            if (empty) {
                textView.setText(emptyMessage);
            } else {
                textView.setText(R.string.views1_load_more_no_more);
            }
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(R.string.views1_load_more_click);
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(R.string.views1_load_more_error);
    }
}
