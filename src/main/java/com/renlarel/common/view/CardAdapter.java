/*
 * Contract for a source of CardView items: how many there are, the card at a given position, and a
 * shared base elevation.
 */
package com.renlarel.common.view;

import android.support.v7.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
