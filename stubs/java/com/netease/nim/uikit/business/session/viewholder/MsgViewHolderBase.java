// Stand-in for the NetEase UIKit's MsgViewHolderBase: builds one message item of the chat screen (the
// sender's name as avatar, the content in a bubble, or the content alone in the middle) and calls the
// subclass's template methods on the content inflated from getContentResId.
package com.netease.nim.uikit.business.session.viewholder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    /** Shown in the middle without avatar and bubble: tips by default. */
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(getContentResId(), parent, false);
    }

    /**
     * A new item view is built on every call and nothing is recycled; the UIKit's holders are
     * instead bound to RecyclerView rows that are reused as the list scrolls.
     */
    public View getView(ViewGroup parent, IMMessage message) {
        this.context = parent.getContext();
        this.message = message;
        LinearLayout item = new LinearLayout(context);
        view = item;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        View content = createContentView(item);
        if (isMiddleItem()) {
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.addView(content);
        } else {
            boolean received = isReceivedMessage();
            FrameLayout bubble = new FrameLayout(context);
            int background = received ? NimUIKit.getOptions().messageLeftBackground : NimUIKit.getOptions().messageRightBackground;
            if (background != 0) {
                bubble.setBackgroundResource(background);
            }
            bubble.addView(content);
            bubble.setOnClickListener(v -> onItemClick());
            bubble.setOnLongClickListener(v -> onItemLongClick());
            // The sender appears as a display name in a text view, whereas the UIKit's holder
            // shows the sender's head image here.
            TextView avatar = new TextView(context);
            avatar.setText(NimUIKit.getDisplayName(message.getFromAccount()));
            avatar.setPadding(pad, 0, pad, 0);
            avatar.setOnClickListener(v -> {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, this.message);
                }
            });
            avatar.setOnLongClickListener(v -> {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, this.message);
                }
                return true;
            });
            item.setGravity(received ? Gravity.START : Gravity.END);
            item.addView(received ? avatar : bubble);
            item.addView(received ? bubble : avatar);
        }
        inflateContentView();
        bindContentView();
        return item;
    }

    // Own messages can be revoked unless the registered filter keeps them.
    private boolean onItemLongClick() {
        MsgRevokeFilter filter = NimUIKit.getMsgRevokeFilter();
        if (isReceivedMessage() || filter != null && filter.shouldIgnore(message)) {
            return false;
        }
        // The menu offers only a revoke item, whereas the UIKit's message list offers more items
        // on long-click, such as copy and delete.
        new AlertDialog.Builder(context).setItems(new String[]{"撤回"},
                (dialog, which) -> NIMClient.getService(MsgService.class).revokeMessage(message)).show();
        return true;
    }
}
