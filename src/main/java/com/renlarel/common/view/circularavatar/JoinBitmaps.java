package com.renlarel.common.view.circularavatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * Joins up to five member avatars into one group avatar: one fills it, two or more share a grid
 * of two columns (three with five), rows centred.
 */
public class JoinBitmaps {

    public static Bitmap createBitmap(int width, int height, List<Bitmap> bitmaps) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.LTGRAY);
        int count = Math.min(bitmaps.size(), 5);
        if (count == 0) {
            return result;
        }
        int columns = count == 1 ? 1 : count == 5 ? 3 : 2;
        int rows = (count + columns - 1) / columns;
        int cell = Math.min(width / columns, height / rows);
        int top = (height - rows * cell) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (width - inRow * cell) / 2 + (i % columns) * cell;
            Rect target = new Rect(left, top + row * cell, left + cell, top + (row + 1) * cell);
            canvas.drawBitmap(bitmaps.get(i), null, target, null);
        }
        return result;
    }
}
