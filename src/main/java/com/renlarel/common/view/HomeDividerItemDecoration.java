package com.renlarel.common.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a list, drawn across (VERTICAL) or down
 * (HORIZONTAL) as the list runs.
 */
public class HomeDividerItemDecoration extends DividerItemDecoration {

    public HomeDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
