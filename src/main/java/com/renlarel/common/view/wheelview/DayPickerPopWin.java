/*
 * Builds a full-screen transparent popup whose bottom panel holds year, month and day
 * NumberPickers, and reports the chosen date through OnDatePickedListener. The constructor reads
 * today's date once and sets the year range. It seeds every wheel with today, then calls
 * refreshMonthAndDay to narrow the month and day ranges. The same refresh runs after each year or
 * month change. setRange is the single place where ranges change; it clamps the current value and
 * rebuilds the labels. showPopWin shows the window and slides the panel up, and onClick sends
 * confirm and centre presses through report before every click dismisses.
 */
package com.renlarel.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlarel.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker sliding up from the bottom of the screen: year, month and (unless hidden) day
 * wheels, with cancel, confirm and an optional centre button. It starts on today. With
 * setCurrentValidate(true), the default, no date before today can be chosen. Confirm reports the
 * date with dateDesc "yyyy-MM-dd" (day 1 when the day wheel is hidden) and an empty text; the
 * centre button reports the same date with its own text.
 */
public class DayPickerPopWin extends PopupWindow implements View.OnClickListener {

    private final OnDatePickedListener listener;
    private final String textCentre;
    private final int minYear;
    private final int maxYear;
    private final boolean showDayLayout;
    private final boolean currentValidate;

    private final View panel;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    /**
     * Today's date, read once when the popup is built, with month 1-12. Validation compares
     * against these, so a popup left open past midnight still uses the day it was built.
     */
    private final int todayYear;
    private final int todayMonth;
    private final int todayDay;

    private DayPickerPopWin(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        textCentre = builder.textCentre;
        minYear = builder.minYear;
        maxYear = builder.maxYear;
        showDayLayout = builder.showDayLayout;
        currentValidate = builder.currentValidate;

        Calendar today = Calendar.getInstance();
        todayYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reads 0 and is stored as 1.
        todayMonth = today.get(Calendar.MONTH) + 1;
        todayDay = today.get(Calendar.DAY_OF_MONTH);

        View root = LayoutInflater.from(builder.context).inflate(R.layout.pop_day_picker, null);
        panel = root.findViewById(R.id.pop_panel);
        // A tap on the backdrop also goes to onClick, which dismisses the popup.
        root.setOnClickListener(this);
        root.findViewById(R.id.pop_btn_cancel).setOnClickListener(this);
        root.findViewById(R.id.pop_btn_confirm).setOnClickListener(this);
        TextView centre = (TextView) root.findViewById(R.id.pop_btn_centre);
        // The centre button gets text and a listener only for non-empty text; otherwise it keeps
        // the layout's visibility and has no click handler.
        if (!TextUtils.isEmpty(textCentre)) {
            centre.setText(textCentre);
            centre.setVisibility(View.VISIBLE);
            centre.setOnClickListener(this);
        }

        yearPicker = (NumberPicker) root.findViewById(R.id.pop_picker_year);
        monthPicker = (NumberPicker) root.findViewById(R.id.pop_picker_month);
        dayPicker = (NumberPicker) root.findViewById(R.id.pop_picker_day);
        // With the wheel gone, report uses day 1 instead of this picker's value.
        dayPicker.setVisibility(showDayLayout ? View.VISIBLE : View.GONE);

        // When validating, the year wheel starts at the later of minYear and this year; with
        // minYear 1900 and this year Y, it starts at Y.
        int firstYear = currentValidate ? Math.max(minYear, todayYear) : minYear;
        // The upper end is raised to firstYear when maxYear is lower, so the range never inverts;
        // the wheel then holds a single year.
        setRange(yearPicker, firstYear, Math.max(firstYear, maxYear), R.string.pop_year);
        yearPicker.setWrapSelectorWheel(false);
        // Today's year is clamped into firstYear..maxYear, with firstYear winning when maxYear is
        // below it; a maxYear earlier than this year (but not below firstYear) becomes the start
        // value.
        yearPicker.setValue(Math.max(firstYear, Math.min(todayYear, maxYear)));
        // Month and day start on today's values over full ranges; the refresh below then narrows
        // them.
        setRange(monthPicker, 1, 12, R.string.pop_month);
        monthPicker.setValue(todayMonth);
        setRange(dayPicker, 1, 31, R.string.pop_day);
        dayPicker.setValue(todayDay);
        // The listeners are attached only below, so the first narrowing to the current year, month
        // and month length has to run here.
        refreshMonthAndDay();

        // Day changes affect no other wheel, so only the year and month wheels share this
        // listener.
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshMonthAndDay();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Month and day ranges follow the chosen year and month (and today, when validating). */
    private void refreshMonthAndDay() {
        int year = yearPicker.getValue();
        // When validating and the year is this year, months before today's month are cut; any
        // other year shows 1-12.
        int firstMonth = currentValidate && year == todayYear ? todayMonth : 1;
        setRange(monthPicker, firstMonth, 12, R.string.pop_month);
        // Read after the month range is set, so a month clamped up to todayMonth is the one the
        // day range uses.
        int month = monthPicker.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 is valid in every month, and getActualMaximum then returns the month's length: 29
        // for February of a leap year, 30 for April.
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Days before today are cut only in today's year and month. If today is the 15th, the
        // wheel runs from 15 to the month's end, and a chosen 3 is clamped to 15 by setRange.
        int firstDay = currentValidate && year == todayYear && month == todayMonth ? todayDay : 1;
        setRange(dayPicker, firstDay, days, R.string.pop_day);
    }

    /** Sets the range min..max labelled with labelRes, keeping the value inside it. */
    static void setRange(NumberPicker picker, int min, int max, int labelRes) {
        // Saved before the bounds change, because changing min or max moves the picker's value
        // into the new range by itself.
        int value = picker.getValue();
        // Cleared before the range changes, so the wheel never indexes the old label array with
        // the new bounds.
        picker.setDisplayedValues(null);
        // The order keeps min <= max at every step.
        if (min > picker.getMaxValue()) {
            // Example: going from 1..12 to 15..31 must set max 31 before min 15.
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // Builds one label per value from min to max by formatting labelRes with the number;
        // labelRes 0 leaves plain numbers.
        if (labelRes != 0) {
            String[] labels = new String[max - min + 1];
            for (int i = min; i <= max; i++) {
                labels[i - min] = picker.getContext().getString(labelRes, i);
            }
            picker.setDisplayedValues(labels);
        }
        // The saved value is clamped into the new range: 31 in a 30-day month becomes 30, and a
        // month before todayMonth becomes todayMonth.
        picker.setValue(Math.max(min, Math.min(value, max)));
    }

    public void showPopWin(Activity activity) {
        // The window is anchored at the bottom of the activity's decor view, but it fills the
        // whole screen.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Only the panel moves: it starts one panel height below its place (Y from 1 to 0,
        // relative to itself) and slides up.
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(250);
        panel.startAnimation(slideUp);
    }

    @Override
    public void onClick(View v) {
        // Cancel and the backdrop match neither id, so they dismiss without a report; any report
        // happens before dismiss.
        int id = v.getId();
        if (id == R.id.pop_btn_confirm) {
            report("");
        } else if (id == R.id.pop_btn_centre) {
            report(textCentre);
        }
        dismiss();
    }

    private void report(String text) {
        // With no listener, confirm and centre only close the popup.
        if (listener == null) {
            return;
        }
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int day = showDayLayout ? dayPicker.getValue() : 1;
        // A fixed locale keeps the text independent of the device locale, and %02d pads month 3
        // and day 7 to -03-07.
        String dateDesc = String.format(Locale.CHINA, "%d-%02d-%02d", year, month, day);
        listener.onDatePickCompleted(year, month, day, dateDesc, text);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCentre;
        /**
         * Defaults: years 1900 to 2100, day wheel shown, dates before today blocked.
         */
        private int minYear = 1900;
        private int maxYear = 2100;
        private boolean showDayLayout = true;
        private boolean currentValidate = true;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Text of the centre button; empty leaves the button out. */
        public Builder textCentre(String textCentre) {
            this.textCentre = textCentre;
            return this;
        }

        /**
         * Nothing here checks minYear against maxYear; the constructor keeps the year range from
         * inverting.
         */
        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder showDayLayout(boolean showDayLayout) {
            this.showDayLayout = showDayLayout;
            return this;
        }

        /** true: dates before today cannot be chosen. */
        public Builder setCurrentValidate(boolean currentValidate) {
            this.currentValidate = currentValidate;
            return this;
        }

        public DayPickerPopWin build() {
            return new DayPickerPopWin(this);
        }
    }

    public interface OnDatePickedListener {
        /**
         * month is 1-12; dateDesc is "yyyy-MM-dd"; text is the centre button's text when it was
         * pressed, else "".
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc, String text);
    }
}
