// Stand-in for PickerView's OptionsPickerView: one wheel listing the items (by toString()).
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker wheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder);
        this.builder = builder;
        wheel = wheel(true);
    }

    public void setPicker(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    /**
     * Positions two and three are always 0, with one wheel only; v is the root layout, not the
     * clicked view.
     */
    @Override
    public void returnData() {
        builder.listener.onOptionsSelect(wheel.getValue(), 0, 0, root);
    }
}
