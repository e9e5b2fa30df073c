package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Stand-in for PickerView's options picker (not served): one wheel, or three linked wheels where
 * the second lists the entries of the first's pick and the third those of the second's; confirm
 * reports the three indexes.
 */
public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private final int[] options = new int[3];
    private final NumberPicker[] columns = new NumberPicker[3];

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /** One wheel. */
    public void setPicker(List<?> items) {
        setPicker(items, null, null);
    }

    /** Three linked wheels: items2.get(i) belongs to items1.get(i), items3.get(i).get(j) to items2.get(i).get(j). */
    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    @Override
    void addColumns(LinearLayout row) {
        for (int i = 0; i < 3; i++) {
            columns[i] = null;
            if (i == 0 || (i == 1 ? items2 : items3) != null) {
                final int index = i;
                columns[i] = addColumn(row);
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        options[index] = newVal;
                        for (int j = index + 1; j < 3; j++) {
                            options[j] = 0;
                        }
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    /** Fills each wheel with the entries that belong to the picks before it. */
    private void refresh() {
        List<?> entries = items1;
        for (int i = 0; i < 3; i++) {
            if (columns[i] == null) {
                options[i] = 0;
                continue;
            }
            int size = entries == null ? 0 : entries.size();
            String[] texts = new String[Math.max(1, size)];
            texts[0] = "";
            for (int j = 0; j < size; j++) {
                Object item = entries.get(j);
                texts[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            options[i] = Math.max(0, Math.min(options[i], texts.length - 1));
            columns[i].setDisplayedValues(null);
            columns[i].setMinValue(0);
            columns[i].setMaxValue(texts.length - 1);
            columns[i].setDisplayedValues(texts);
            columns[i].setValue(options[i]);
            if (i == 0) {
                entries = items2 != null && options[0] < items2.size() ? items2.get(options[0]) : null;
            } else if (i == 1) {
                List<? extends List<?>> areas = items3 != null && options[0] < items3.size() ? items3.get(options[0]) : null;
                entries = areas != null && options[1] < areas.size() ? areas.get(options[1]) : null;
            }
        }
    }

    @Override
    void onConfirm(View v) {
        if (listener != null) {
            listener.onOptionsSelect(options[0], options[1], options[2], v);
        }
    }

    public static class Builder {
        private final OptionsPickerView view;

        public Builder(Context context, OnOptionsSelectListener listener) {
            view = new OptionsPickerView(context, listener);
        }

        /** The title between cancel and confirm. */
        public Builder setTitleText(String title) {
            view.title = title;
            return this;
        }

        /** Content text size in sp. */
        public Builder setContentTextSize(int textSize) {
            view.textSize = textSize;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            view.dividerColor = dividerColor;
            return this;
        }

        /** The picks shown at first on the first and second wheel. */
        public Builder setSelectOptions(int option1, int option2) {
            view.options[0] = option1;
            view.options[1] = option2;
            return this;
        }

        /** The wheels have no labels, so whether only the centre one has it changes nothing. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** The colour of the mask around the panel. */
        public Builder setBackgroundId(int backgroundColor) {
            view.maskColor = backgroundColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            view.textColorCenter = textColorCenter;
            return this;
        }

        public OptionsPickerView build() {
            return view;
        }
    }
}
