/*
 * Renders a chat message as a single line of text: getContentResId supplies the item layout,
 * inflateContentView looks up its label, and bindContentView then fills that label from the
 * message content.
 */
package com.obnoria.doctoronline.nimkit.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obnoria.doctoronline.R;

/**
 * 提示消息：内容以灰色小字居中显示，无头像和气泡。
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView tvTipLabel;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        tvTipLabel = findViewById(R.id.tvTipLabel);
    }

    @Override
    protected void bindContentView() {
        // Null or empty content shows the fixed fallback text instead of a blank row; tvTipLabel
        // has to be found by inflateContentView before this runs.
        tvTipLabel.setText(TextUtils.isEmpty(message.getContent()) ? "未知通知提醒" : message.getContent());
    }
}
