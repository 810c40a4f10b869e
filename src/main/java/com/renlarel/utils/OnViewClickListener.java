package com.renlarel.utils;

import android.app.Activity;
import android.view.View;

/**
 * Click on a view that stands for one data item.
 */
public interface OnViewClickListener<T> {

    void onViewClick(Activity context, View view, T t);
}
