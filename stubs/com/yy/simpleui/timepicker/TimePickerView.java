// Stand-in for the com.yy.simpleui UI library: timepicker.TimePickerView, written from the app's callers.
package com.yy.simpleui.timepicker;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker panel: wheels for the fields turned on by setType (year, month, day, hours,
 * minutes, seconds), limited to the range set with setRangDate; submit reports the picked Date.
 * With setIsOversea(true) the date wheels run day, month, year.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    /** First value of each wheel (e.g. the first year shown). */
    private final int[] base = new int[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.style);
        this.listener = builder.listener;
        this.type = builder.type;
        this.labels = builder.labels;
        this.start = builder.startDate != null ? (Calendar) builder.startDate.clone() : calendar(1900, 0, 1);
        this.end = builder.endDate != null ? (Calendar) builder.endDate.clone() : calendar(2100, 11, 31);
        int[] order = builder.oversea ? new int[]{DAY, MONTH, YEAR, HOUR, MINUTE, SECOND}
                : new int[]{YEAR, MONTH, DAY, HOUR, MINUTE, SECOND};
        for (int field : order) {
            if (type[field]) {
                NumberPicker wheel = addWheel();
                wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        readWheels();
                        refreshWheels();
                    }
                });
                wheels[field] = wheel;
            }
        }
        setDate(builder.date);
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Selects this date (today when null), kept inside the range. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date != null ? date.getTimeInMillis() : System.currentTimeMillis());
        clampToRange();
        refreshWheels();
    }

    private void clampToRange() {
        if (selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private void readWheels() {
        int year = value(YEAR, selected.get(Calendar.YEAR));
        int month = value(MONTH, selected.get(Calendar.MONTH));
        Calendar probe = calendar(year, month, 1);
        int day = Math.min(value(DAY, selected.get(Calendar.DAY_OF_MONTH)), probe.getActualMaximum(Calendar.DAY_OF_MONTH));
        selected.set(year, month, day, value(HOUR, selected.get(Calendar.HOUR_OF_DAY)),
                value(MINUTE, selected.get(Calendar.MINUTE)), value(SECOND, selected.get(Calendar.SECOND)));
        clampToRange();
    }

    private int value(int field, int fallback) {
        return wheels[field] != null ? base[field] + wheels[field].getValue() : fallback;
    }

    /** Re-limits every wheel to what the range allows around the selected date. */
    private void refreshWheels() {
        int year = selected.get(Calendar.YEAR);
        int month = selected.get(Calendar.MONTH);
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        int monthMin = firstYear ? start.get(Calendar.MONTH) : 0;
        int monthMax = lastYear ? end.get(Calendar.MONTH) : 11;
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH);
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH);
        int dayMin = firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int dayMax = lastMonth ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR), year, 0);
        fill(MONTH, monthMin, monthMax, month, 1);
        fill(DAY, dayMin, dayMax, selected.get(Calendar.DAY_OF_MONTH), 0);
        fill(HOUR, 0, 23, selected.get(Calendar.HOUR_OF_DAY), 0);
        fill(MINUTE, 0, 59, selected.get(Calendar.MINUTE), 0);
        fill(SECOND, 0, 59, selected.get(Calendar.SECOND), 0);
    }

    /** Shows min..max (plus shown on screen, e.g. 1 for 0-based months) with the field's label. */
    private void fill(int field, int min, int max, int current, int shown) {
        NumberPicker wheel = wheels[field];
        if (wheel == null) {
            return;
        }
        String label = labels[field] == null ? "" : labels[field];
        String[] values = new String[Math.max(max - min + 1, 0)];
        for (int i = 0; i < values.length; i++) {
            int v = min + i + shown;
            values[i] = (field == YEAR ? String.valueOf(v) : String.format("%02d", v)) + label;
        }
        base[field] = min;
        setWheelValues(wheel, values, current - min);
    }

    @Override
    protected void onSubmit(View v) {
        readWheels();
        if (listener != null) {
            listener.onTimeSelect(selected.getTime(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private final Style style = new Style();
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"", "", "", "", "", ""};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean oversea;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder setCancelText(String text) {
            style.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            style.submitText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            style.titleText = text;
            return this;
        }

        /** Wheel text size, sp. */
        public Builder setContentSize(int size) {
            style.contentSize = size;
            return this;
        }

        /** Title text size, sp. */
        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        /** Cancel / submit text size, sp. */
        public Builder setSubCalSize(int size) {
            style.buttonSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            style.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Text after the value on each wheel (year, month, day, hours, minutes, seconds). */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The labels are always drawn right after each value here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The picker always opens as a bottom panel in its own window here. */
        public Builder isDialog(boolean dialog) {
            return this;
        }

        /** true orders the date wheels day, month, year. */
        public Builder setIsOversea(boolean oversea) {
            this.oversea = oversea;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
