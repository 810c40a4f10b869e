// Stand-in for the multiline-collapsingtoolbar library (net.opacapp.multilinecollapsingtoolbar), which
// no registry serves: the design library's CollapsingToolbarLayout, under the name the layouts use.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;

/**
 * The title is drawn by CollapsingToolbarLayout, so a long title stays on one line.
 */
public class LinesCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public LinesCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public LinesCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinesCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
