package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for PickerView's time picker (not served): wheels for the shown fields of year, month,
 * day, hour, minute and second, kept within the range; confirm reports the picked date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] HIGHEST = {0, 11, 0, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, true, true, true};
    private String[] labels = {"", "", "", "", "", ""};
    private Calendar start;
    private Calendar end;
    private Calendar picked;
    private final NumberPicker[] columns = new NumberPicker[6];

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
        start = Calendar.getInstance();
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = Calendar.getInstance();
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        picked = Calendar.getInstance();
    }

    @Override
    void addColumns(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            columns[i] = null;
            if (i < type.length && type[i]) {
                final int index = i;
                columns[i] = addColumn(row);
                columns[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.format(Locale.US, index == 0 ? "%d%s" : "%02d%s", index == 1 ? value + 1 : value, labels[index]);
                    }
                });
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        int day = index == 2 ? newVal : picked.get(Calendar.DAY_OF_MONTH);
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        picked.set(FIELDS[index], newVal);
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    /** Brings the picked date into the range and sets each wheel's bounds from the fields above it. */
    private void refresh() {
        if (picked.before(start)) {
            picked.setTimeInMillis(start.getTimeInMillis());
        } else if (picked.after(end)) {
            picked.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int lowest = i == 2 ? 1 : 0;
            int highest = i == 2 ? picked.getActualMaximum(Calendar.DAY_OF_MONTH) : HIGHEST[i];
            int min = atStart ? start.get(FIELDS[i]) : lowest;
            int max = atEnd ? end.get(FIELDS[i]) : highest;
            if (columns[i] != null) {
                columns[i].setMinValue(min);
                columns[i].setMaxValue(max);
                columns[i].setValue(picked.get(FIELDS[i]));
            }
            atStart &= picked.get(FIELDS[i]) == start.get(FIELDS[i]);
            atEnd &= picked.get(FIELDS[i]) == end.get(FIELDS[i]);
        }
    }

    @Override
    void onConfirm(View v) {
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), v);
        }
    }

    public static class Builder {
        private final TimePickerView view;

        public Builder(Context context, OnTimeSelectListener listener) {
            view = new TimePickerView(context, listener);
        }

        /** The fields shown: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            view.type = type;
            return this;
        }

        /** The labels after the values of the six fields. */
        public Builder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
            view.labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** Labels follow every value on the wheels, so whether only the centre one has it changes nothing. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            view.dividerColor = dividerColor;
            return this;
        }

        /** Content text size in sp. */
        public Builder setContentSize(int textSize) {
            view.textSize = textSize;
            return this;
        }

        /** The date picked at first. */
        public Builder setDate(Calendar date) {
            if (date != null) {
                view.picked = (Calendar) date.clone();
            }
            return this;
        }

        /** The range the picked date stays within. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) {
                view.start = (Calendar) startDate.clone();
            }
            if (endDate != null) {
                view.end = (Calendar) endDate.clone();
            }
            return this;
        }

        /** The colour of the mask around the panel. */
        public Builder setBackgroundId(int backgroundColor) {
            view.maskColor = backgroundColor;
            return this;
        }

        /** Where the picker shows; null shows it as a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            view.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return view;
        }
    }
}
