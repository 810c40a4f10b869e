/*
 * Shows a full-screen transparent popup with one NumberPicker whose labels are the builder's list.
 * The picker's value is a list index from 0 to size-1, so on confirm onClick reads
 * dataList.get(value) and hands that text to the listener. Every click then dismisses the popup.
 * showPopWin anchors the window at the bottom of the activity and slides the panel up over 250 ms.
 */
package com.renlarel.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.renlarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-wheel picker over a list of texts, sliding up from the bottom of the screen. Confirm
 * reports the text on the wheel; cancel or a tap outside closes it without a report.
 */
public class SinglePickerPopWin extends PopupWindow implements View.OnClickListener {

    private final OnDatePickedListener listener;
    /**
     * The builder's list object itself; the wheel range is fixed from its size at build time, so
     * it must not shrink while the popup is open.
     */
    private final List<String> dataList;
    private final View panel;
    private final NumberPicker picker;

    private SinglePickerPopWin(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        dataList = builder.dataList;

        View root = LayoutInflater.from(builder.context).inflate(R.layout.pop_single_picker, null);
        panel = root.findViewById(R.id.pop_panel);
        root.setOnClickListener(this);
        root.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.pop_btn_confirm).setOnClickListener(this);
        picker = (NumberPicker) root.findViewById(R.id.pop_picker_single);
        // An empty list leaves the picker as the layout sets it; onClick then skips the report,
        // since there is no index to read.
        if (!dataList.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(dataList.size() - 1);
            picker.setDisplayedValues(dataList.toArray(new String[dataList.size()]));
            // With wrapping off, the first and last texts stay at the ends of the wheel.
            picker.setWrapSelectorWheel(false);
        }

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(250);
        panel.startAnimation(slideUp);
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports, and only with a listener and a non-empty list; cancel, the
        // backdrop and all other cases go straight to dismiss.
        if (v.getId() == R.id.pop_btn_confirm && listener != null && !dataList.isEmpty()) {
            listener.onDatePickCompleted(dataList.get(picker.getValue()));
        }
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        /**
         * Defaults to an empty list, so a popup built without dataList never reports.
         */
        private List<String> dataList = new ArrayList<>();

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** The texts on the wheel, in order. */
        public Builder dataList(List<String> dataList) {
            // Must not be null: the constructor calls isEmpty on it.
            this.dataList = dataList;
            return this;
        }

        public SinglePickerPopWin build() {
            return new SinglePickerPopWin(this);
        }
    }

    public interface OnDatePickedListener {
        void onDatePickCompleted(String strData);
    }
}
