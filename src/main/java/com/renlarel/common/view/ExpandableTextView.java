/*
 * Keeps two child TextViews, the content and the toggle, and folds the text by capping the
 * content's max lines during measuring. setText and a toggle click both set the relayout flag and
 * request layout. The next onMeasure then measures the full text and, only when it runs past three
 * lines, caps it (if folded) and shows the toggle before measuring again. Measures with no pending
 * change reuse the current state.
 */
package com.renlarel.common.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Text shown folded to a few lines, with a toggle under it to unfold and fold it again; the
 * toggle only appears when the text is longer than the folded height.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int MAX_COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean collapsed = true;
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextColor(ContextCompat.getColor(context, R.color.views1_text_content));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(ContextCompat.getColor(context, R.color.views1_text_toggle));
        toggleView.setText(R.string.views1_expand);
        toggleView.setVisibility(GONE);
        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.END;
        addView(toggleView, toggleParams);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the state; the line cap and toggle visibility are applied in the
                // following onMeasure.
                collapsed = !collapsed;
                toggleView.setText(collapsed ? R.string.views1_expand : R.string.views1_collapse);
                relayout = true;
                requestLayout();
            }
        });
    }

    /**
     * New text starts folded.
     */
    public void setText(CharSequence text) {
        collapsed = true;
        toggleView.setText(R.string.views1_expand);
        relayout = true;
        contentView.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A hidden view keeps the flag set, so the line count is redone once it is measured while
        // shown.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first to learn its line count.
        toggleView.setVisibility(GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With three lines or fewer the toggle stays hidden and the full-text measure stands.
        if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        if (collapsed) {
            contentView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(VISIBLE);
        // A second pass is needed because the cap and the now visible toggle change the height,
        // e.g. ten lines fold to three plus the toggle row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
