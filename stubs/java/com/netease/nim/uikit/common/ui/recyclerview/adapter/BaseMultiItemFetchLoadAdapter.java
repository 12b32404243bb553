// Stand-in for the NetEase UIKit's BaseMultiItemFetchLoadAdapter: lays out the messages of the chat
// screen, each through the view holder registered for it or as plain text.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class BaseMultiItemFetchLoadAdapter {

    private final LinearLayout list;

    public BaseMultiItemFetchLoadAdapter(LinearLayout list) {
        this.list = list;
    }

    /**
     * Every row is rebuilt at once into a plain LinearLayout, whereas the UIKit's adapter is a
     * RecyclerView adapter that creates rows as they come into view.
     */
    public void setNewData(List<IMMessage> messages) {
        list.removeAllViews();
        for (IMMessage message : messages) {
            list.addView(createViewHolder(message).getView(list, message));
        }
    }

    private MsgViewHolderBase createViewHolder(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = NimUIKit.getViewHolderClass(message);
        if (holder == null) {
            return new TextViewHolder(this);
        }
        try {
            return holder.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class TextViewHolder extends MsgViewHolderBase {
        private TextView text;

        TextViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected View createContentView(ViewGroup parent) {
            text = new TextView(parent.getContext());
            // the text keeps clear of the bubble's rounded edges
            int padding = Math.round(10 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return text;
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected void inflateContentView() {
        }

        @Override
        protected void bindContentView() {
            text.setText(DefaultRecentCustomization.getDigest(message.getMsgType(), message.getContent()));
            // as the UIKit's text holder: white text in the sent (coloured) bubble
            if (!isReceivedMessage()) {
                text.setTextColor(Color.WHITE);
            }
        }
    }
}
