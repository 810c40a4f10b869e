/*
 * Fades a white title bar in as a RecyclerView scrolls, using the list's own scroll offset. At
 * offset 0, or whenever the list cannot scroll further up, the bar is transparent, the title is
 * white and scollTop is called. From 1 to 400 px, the text and background alpha rise linearly.
 * Above 400 px, the bar is opaque white, the text is black and scollBottom is called. The
 * callbacks fire on every call made in those ranges, not only once. The overloads also switch a
 * title icon, or a right-hand label and scan icon. The first two overloads share one static offset
 * field, and the third uses its own.
 */
package com.renlarel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlarel.R;

public class TitlebarUtils {
    /**
     * The scroll offset of the list that called last, read from that list. The third overload
     * keeps its own field.
     */
    private static int mOverallYScroll = 0;
    private static int mOverallYScroll_1 = 0;
    private static TitlebarUtils mInstance;

    /**
     * Only the static methods are used; no instance is created.
     */
    private TitlebarUtils() {

    }

    public static void setTitlebarGradual(final Context mContext, RecyclerView recyclerView, int dy, final View titleLayout, final TextView title, final scollPosition scollPosition) {

        // The offset is read from this list; at the top of the list it resets to 0, so drift cannot
        // leave the bar faded there.
        mOverallYScroll = recyclerView.computeVerticalScrollOffset();
        if (!recyclerView.canScrollVertically(-1)) {
            mOverallYScroll = 0;
        }
        // Background colour is white; only its alpha changes with the offset.
        int r = 255;
        int g = 255;
        int b = 255;


        if (mOverallYScroll <= 0) {
            titleLayout.setBackgroundColor(Color.argb(0, r, g, b));
            title.setTextColor(mContext.getResources().getColor(R.color.white));
            // This second background call replaces the argb(0) colour set above, so the final
            // background is R.color.transparent.
            titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (scollPosition != null) {
                scollPosition.scollTop();
            }
        } else if (mOverallYScroll > 0 && mOverallYScroll <= 400) {
            // Example: an offset of 100 gives scale 0.25 and alpha 63.75, cast to 63. An offset of
            // 400 gives full alpha, 255.
            float scale = (float) mOverallYScroll / 400;
            float alpha = (255 * scale);
            title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            titleLayout.setBackgroundColor(Color.argb((int) alpha, r, g, b));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.black));
            titleLayout.setBackgroundColor(Color.argb(255, r, g, b));
            if (scollPosition != null) {
                // Called on every scroll callback while the offset stays above 400.
                scollPosition.scollBottom();
            }
        }
    }


    /**
     * Same fade as the first overload, plus a drawable at the end of the title: resStart at the
     * top, resEnd once scrolled. setCompoundDrawables draws nothing unless bounds are set, so each
     * drawable is first given its minimum size.
     */
    public static void setTitlebarGradual(final Context mContext, RecyclerView recyclerView, int dy, final View titleLayout, final TextView title, final int resStart
            , final int resEnd, final scollPosition scollPosition) {

        mOverallYScroll = recyclerView.computeVerticalScrollOffset();
        LogUtil.i("TitleBarUtils", "dy = " + dy + " / mOverallYScroll = " + mOverallYScroll);
        if (!recyclerView.canScrollVertically(-1)) {
            mOverallYScroll = 0;
        }
        LogUtil.i("TitleBarUtils", "canScrollVertically = " + recyclerView.canScrollVertically(-1));

        int r = 255;
        int g = 255;
        int b = 255;


        if (mOverallYScroll <= 0) {
            titleLayout.setBackgroundColor(Color.argb(0, r, g, b));
            title.setTextColor(mContext.getResources().getColor(R.color.white));
            Drawable left = mContext.getResources().getDrawable(resStart);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            // The drawable named left goes in the third slot, which is the end (right) position of
            // the title.
            title.setCompoundDrawables(null, null, left, null);
            titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (scollPosition != null) {
                scollPosition.scollTop();
            }
        } else if (mOverallYScroll > 0 && mOverallYScroll <= 400) {
            float scale = (float) mOverallYScroll / 400;
            float alpha = (255 * scale);
            title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            Drawable right = mContext.getResources().getDrawable(resEnd);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            title.setCompoundDrawables(null, null, right, null);
            titleLayout.setBackgroundColor(Color.argb((int) alpha, r, g, b));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.black));
            Drawable right = mContext.getResources().getDrawable(resEnd);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            title.setCompoundDrawables(null, null, right, null);
            titleLayout.setBackgroundColor(Color.argb(255, r, g, b));
            if (scollPosition != null) {
                scollPosition.scollBottom();
            }
        }
    }

    /**
     * Callbacks from the setTitlebarGradual overloads: scollTop at offset 0, scollBottom above 400
     * px.
     */
    public interface scollPosition {
        void scollTop();

        void scollBottom();
    }

    /**
     * Uses mOverallYScroll_1, so calls from the other overloads do not overwrite its offset. The
     * rightText label gets the white scan icon at the top and the black one once scrolled, with 10
     * px padding. Its text colour fades with the title.
     */
    public static void setTitlebarGradual(final Context mContext, RecyclerView recyclerView, int dy, final View titleLayout, final TextView title, final TextView rightText, final scollPosition scollPosition) {

        mOverallYScroll_1 = recyclerView.computeVerticalScrollOffset();
        if (!recyclerView.canScrollVertically(-1)) {
            mOverallYScroll_1 = 0;
        }
        LogUtil.i("TitleBarUtils", "dy = " + dy + " / mOverallYScroll_1 = " + mOverallYScroll_1);

        int r = 255;
        int g = 255;
        int b = 255;


        if (mOverallYScroll_1 <= 0) {
            titleLayout.setBackgroundColor(Color.argb(0, r, g, b));
            title.setTextColor(mContext.getResources().getColor(R.color.white));
            // At the top the label turns white to match the title over the transparent bar.
            rightText.setTextColor(mContext.getResources().getColor(R.color.white));

            Drawable right = mContext.getResources().getDrawable(R.mipmap.icon_home_scan);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            rightText.setCompoundDrawables(right, null, null, null);
            rightText.setCompoundDrawablePadding(10);
            titleLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            if (scollPosition != null) {
                scollPosition.scollTop();
            }
        } else if (mOverallYScroll_1 > 0 && mOverallYScroll_1 <= 400) {
            float scale = (float) mOverallYScroll_1 / 400;
            float alpha = (255 * scale);
            title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
            rightText.setTextColor(Color.argb((int) alpha, 0, 0, 0));

            Drawable right = mContext.getResources().getDrawable(R.mipmap.icon_home_scan_black);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            rightText.setCompoundDrawables(right, null, null, null);
            rightText.setCompoundDrawablePadding(10);
            titleLayout.setBackgroundColor(Color.argb((int) alpha, r, g, b));
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.black));

            Drawable right = mContext.getResources().getDrawable(R.mipmap.icon_home_scan_black);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            rightText.setTextColor(mContext.getResources().getColor(R.color.black));
            rightText.setCompoundDrawables(right, null, null, null);
            rightText.setCompoundDrawablePadding(10);
            titleLayout.setBackgroundColor(Color.argb(255, r, g, b));
            if (scollPosition != null) {
                scollPosition.scollBottom();
            }
        }

    }


}
