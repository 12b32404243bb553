// Stand-in for PickerView's TimePickerView: year, month, day, hour, minute and second wheels (those
// the type shows), kept inside the range; the day wheel follows the month's length.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final TimePickerBuilder b;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(TimePickerBuilder builder) {
        super(builder);
        b = builder;
        for (int i = 0; i < 6; i++) {
            String label = b.labels[i] == null ? "" : b.labels[i];
            boolean pad = i > 0;
            wheels[i] = wheel(b.type[i]);
            wheels[i].setFormatter(v -> (pad && v < 10 ? "0" : "") + v + label);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> show(read()));
        }
        show((Calendar) b.date.clone());
    }

    private Calendar read() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1, wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private void show(Calendar c) {
        if (c.before(b.start)) c = (Calendar) b.start.clone();
        else if (c.after(b.end)) c = (Calendar) b.end.clone();
        // Month, day and time wheels keep full spans even in the range's first or last year, where
        // the library narrows them; show instead snaps out-of-range dates to the range end.
        int[] min = {b.start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {b.end.get(Calendar.YEAR), 12, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    /**
     * v is the root layout here, not the library's clicked view.
     */
    @Override
    public void returnData() {
        b.listener.onTimeSelect(read().getTime(), root);
    }
}
