// Stand-in for PickerView's BasePickerView: a dialog at the bottom of the screen holding the app's
// custom layout (inflated and handed to its CustomListener) above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerBuilder;

public abstract class BasePickerView {
    /** handed to the listeners as their view */
    protected final LinearLayout root;
    private final LinearLayout row;
    private final Dialog dialog;
    private final PickerBuilder<?> options;

    protected BasePickerView(PickerBuilder<?> b) {
        options = b;
        root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(b.bgColor);
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(b.context).inflate(b.layoutRes, root, false);
            root.addView(custom);
            if (b.customListener != null) b.customListener.customLayout(custom);
        }
        row = new LinearLayout(b.context);
        root.addView(row);
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    /** A new wheel; when shown it takes an equal share of the row. */
    protected NumberPicker wheel(boolean shown) {
        NumberPicker w = new NumberPicker(root.getContext());
        w.setWrapSelectorWheel(false);
        w.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        w.setTextColor(options.textColorCenter);
        w.setTextSize(options.contentTextSize * root.getResources().getDisplayMetrics().scaledDensity);
        if (shown) row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the current selection to the builder's listener. */
    public abstract void returnData();
}
