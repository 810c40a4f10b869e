package com.renlarel.common.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Bottom action sheet with up to two actions and a cancel row. The clicks of the rows (ids
 * pop_xi, pop_middle and pop_no) go to the listener given; closing is left to it.
 */
public class MyPopWindow extends PopupWindow {

    private final TextView firstView;
    private final TextView middleView;
    private final TextView cancelView;

    public MyPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View content = context.getLayoutInflater().inflate(R.layout.views1_pop_window, null);
        firstView = (TextView) content.findViewById(R.id.pop_xi);
        middleView = (TextView) content.findViewById(R.id.pop_middle);
        cancelView = (TextView) content.findViewById(R.id.pop_no);
        firstView.setOnClickListener(itemsOnClick);
        middleView.setOnClickListener(itemsOnClick);
        cancelView.setOnClickListener(itemsOnClick);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Texts of the rows from top to bottom; a null row is hidden.
     */
    public void setMessage(String first, String middle, String cancel) {
        setRow(firstView, first);
        setRow(middleView, middle);
        setRow(cancelView, cancel);
    }

    private void setRow(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
