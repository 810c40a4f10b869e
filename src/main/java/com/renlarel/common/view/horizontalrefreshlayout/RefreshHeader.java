package com.renlarel.common.view.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view shown beside HorizontalRefreshLayout's content while it is pulled past one end.
 */
public interface RefreshHeader {

    /** The header's view, made once for the layout it joins. */
    View getView(ViewGroup parent);

    /** The pull moved; percent is the pulled distance over the header's width (1 = release refreshes). */
    void onDragging(float percent);

    /** The pull was released far enough and the refresh runs. */
    void onRefreshing();

    /** The refresh ended or the pull was let go too early. */
    void onComplete();
}
