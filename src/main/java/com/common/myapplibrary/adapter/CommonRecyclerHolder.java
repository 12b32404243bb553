/*
 * Row holder that caches child views by id in a SparseArray, so each id is looked up in the item
 * view at most once while found. The position field is written by CommonRecyclerAdapter on every
 * bind and read both by getListPosition and by setOnClickListener when it builds a
 * ListenerWithPosition. The helper setters wrap text, images loaded through ImageLoadUtils, text
 * watchers and clicks.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * 通用 ViewHolder：缓存 item 中的控件，getListPosition 为绑定时的数据位置。
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    /**
     * Package-private, so it can be set only from this package, which is where the adapter lives.
     */
    int position;

    public CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored but reads back as a miss, so an id that is not in the layout
            // is searched for again on every call.
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public int getListPosition() {
        return position;
    }

    /**
     * Replaces the text watcher that an earlier bind put on view viewId, so a rebound row no longer
     * writes into the item it showed before; null only removes it.
     */
    public void setTextWatcher(int viewId, TextWatcher watcher) {
        TextView textView = getView(viewId);
        // The current watcher is kept as a keyed tag under viewId itself; keyed tags need a
        // resource id as the key, which a view id is.
        Object old = textView.getTag(viewId);
        if (old instanceof TextWatcher) {
            textView.removeTextChangedListener((TextWatcher) old);
        }
        textView.setTag(viewId, watcher);
        if (watcher != null) {
            textView.addTextChangedListener(watcher);
        }
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

    public void setImageByUrl(int viewId, String url) {
        ImageLoadUtils.showImageView(context, url, (ImageView) getView(viewId));
    }

    public void setCircularImageByUrl(int viewId, String url) {
        ImageLoadUtils.showImageViewCircle(context, url, (ImageView) getView(viewId));
    }

    /** 给多个控件设置同一个带位置的点击监听 */
    public void setOnClickListener(ListenerWithPosition.OnClickWithPositionListener listener, int... viewIds) {
        // Captures the position current at this call, so call it from convert after the adapter
        // has set the position; the listener keeps that value until the next bind replaces it.
        ListenerWithPosition clickListener = new ListenerWithPosition(position, this, listener);
        for (int id : viewIds) {
            getView(id).setOnClickListener(clickListener);
        }
    }
}
