// Stand-in for the settings PickerView's builders share. The stand-in pickers are a dialog with
// the app's custom layout on top and plain NumberPicker wheels below; title, divider, button and
// line spacing settings style the library's own title bar and wheels, which the custom layout and
// NumberPickers replace, so they are accepted without effect.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;

@SuppressWarnings("unchecked")
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    public final Context context;
    public int layoutRes, bgColor = Color.WHITE, textColorCenter = 0xFF2A2A2A;
    /** sp */
    public float contentTextSize = 18;
    public CustomListener customListener;

    PickerBuilder(Context context) {
        this.context = context;
    }

    public B setLayoutRes(int res, CustomListener listener) {
        layoutRes = res;
        customListener = listener;
        return (B) this;
    }

    public B setBgColor(int color) {
        bgColor = color;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        textColorCenter = color;
        return (B) this;
    }

    public B setContentTextSize(int size) {
        contentTextSize = size;
        return (B) this;
    }

    public B setTitleText(String text) {
        return (B) this;
    }

    public B setTitleSize(int size) {
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        return (B) this;
    }

    public B setCancelColor(int color) {
        return (B) this;
    }

    public B setSubmitColor(int color) {
        return (B) this;
    }

    public B setDividerColor(int color) {
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        return (B) this;
    }
}
