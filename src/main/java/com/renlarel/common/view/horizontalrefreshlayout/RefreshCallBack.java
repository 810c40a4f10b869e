package com.renlarel.common.view.horizontalrefreshlayout;

/**
 * Told when a pull past the left or the right end of HorizontalRefreshLayout's content is
 * released far enough to refresh. The layout stays refreshing until onRefreshComplete().
 */
public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
