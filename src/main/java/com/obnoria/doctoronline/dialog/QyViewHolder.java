/*
 * Small helper around a dialog's content view that finds child views by id and sets text,
 * visibility and click listeners on them. Every setter does nothing when the id isn't found. The
 * text setters also skip views that aren't TextViews.
 */
package com.obnoria.doctoronline.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * QyBaseDialog中使用的ViewHolder
 */
public class QyViewHolder {
    private Context context;
    private View contentView;

    public QyViewHolder(Context context, View contentView) {
        this.contentView = contentView;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T getView(int id) {
        // This is an unchecked generic cast. A wrong expected type fails with ClassCastException
        // where the result is assigned, not here.
        return (T) contentView.findViewById(id);
    }

    public void setText(int id, String str) {
        View view = getView(id);
        if (view != null) {
            // Null or empty text becomes an empty string.
            if (view instanceof TextView) {
                ((TextView) view).setText(TextUtils.isEmpty(str)?"":str);
            }
        }
    }

    public void setText(int id, String str, String otherStr) {
        View view = getView(id);
        if (view != null) {
            // Falls back to otherStr when str is null or empty, so a null str with otherStr "-"
            // shows "-".
            if (view instanceof TextView) {
                ((TextView) view).setText(TextUtils.isEmpty(str)?otherStr:str);
            }
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The same listener goes on each id given; ids with no matching view are skipped.
     */
    public void setOnClickLisener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void setOnClickLisener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Like the click variant, each id gets the same long-click listener and missing views are
     * skipped.
     */
    public void setOnLongClickLisener(View.OnLongClickListener listener, int... ids) {
        for (int id : ids) {
            View view = getView(id);
            if (view != null) {
                view.setOnLongClickListener(listener);
            }
        }
    }

    public void setOnLongClickLisener(int id, View.OnLongClickListener listener) {
        View view = getView(id);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }
}
