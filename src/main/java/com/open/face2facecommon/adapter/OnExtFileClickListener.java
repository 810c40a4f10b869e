package com.open.face2facecommon.adapter;

import android.view.View;

import com.renlarel.factory.bean.ExtfileEntity;

/**
 * Clicks on an attached file row of ExtFileAdapter: the row itself, or its delete icon.
 */
public interface OnExtFileClickListener {
    void onItemClick(int position, View view, ExtfileEntity extfile);

    void onItemDeleteClick(int position, View view, ExtfileEntity extfile);
}
