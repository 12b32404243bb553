// Stand-in for the NetEase UIKit's P2P and team chat screens: one plain screen, laid out in code, with
// the session's messages, the session customization's title-bar buttons and actions, a sticker list
// when the customization asks for stickers, and a text input.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Activity {

    private static final Map<String, SessionCustomization> customizations = new HashMap<>();
    // The sticker panel's one category ("default") and its stickers.
    private static final String[] STICKERS = {"微笑", "大笑", "点赞", "加油"};

    private String sessionId;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private ScrollView scroll;
    private BaseMultiItemFetchLoadAdapter adapter;
    private EditText input;
    private final Observer<List<IMMessage>> messageObserver = messages -> refresh();
    private final Observer<IMMessage> revokeObserver = message -> refresh();

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType,
                             SessionCustomization customization, Class<? extends Activity> backToClass) {
        // The customization is kept in a static map keyed by session type and id, not put in the
        // intent as the UIKit does, so a later start of the same session replaces it for any
        // screen of that session created after it.
        customizations.put(sessionType + sessionId, customization);
        Intent intent = new Intent(context, MessageActivity.class).putExtra("account", sessionId)
                .putExtra("type", sessionType).putExtra("backTo", backToClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("account");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra("type");
        customization = customizations.get(sessionType + sessionId);
        String account = NIMClient.getCurrentAccount();
        if (sessionType == SessionTypeEnum.Team && account != null) {
            // The app's server put the account in the group; the team learns it here.
            NIMClient.getService(TeamService.class).addMembers(sessionId, Collections.singletonList(account));
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setTextSize(18);
        // A team's title is its id here, unlike the UIKit's team screen, which shows the team's
        // name.
        title.setText(sessionType == SessionTypeEnum.Team ? sessionId : NimUIKit.getDisplayName(sessionId));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(titleBar);
        scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        adapter = new BaseMultiItemFetchLoadAdapter(list);
        if (customization != null) {
            if (customization.backgroundColor != 0) {
                root.setBackgroundColor(customization.backgroundColor);
            }
            if (customization.buttons != null) {
                for (SessionCustomization.OptionsButton button : customization.buttons) {
                    TextView more = new TextView(this);
                    more.setText("···");
                    more.setTextSize(18);
                    more.setOnClickListener(v -> button.onClick(this, v, sessionId));
                    titleBar.addView(more);
                }
            }
            if (customization.actions != null) {
                LinearLayout actionBar = new LinearLayout(this);
                for (int i = 0; i < customization.actions.size(); i++) {
                    BaseAction action = customization.actions.get(i);
                    action.setContainer(this, i);
                    TextView button = new TextView(this);
                    button.setText(action.getTitleId());
                    button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
                    button.setOnClickListener(v -> action.onClick());
                    actionBar.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
                }
                root.addView(actionBar);
            }
        }
        LinearLayout inputBar = new LinearLayout(this);
        if (customization != null && customization.withSticker) {
            TextView sticker = new TextView(this);
            sticker.setText("贴图");
            sticker.setOnClickListener(v -> new AlertDialog.Builder(this).setItems(STICKERS, (d, which) -> {
                MsgAttachment attachment = customization.createStickerAttachment("default", STICKERS[which]);
                if (attachment != null) {
                    sendMessage(MessageBuilder.createCustomMessage(sessionId, sessionType, attachment));
                }
            }).show());
            inputBar.addView(sticker);
        }
        input = new EditText(this);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        inputBar.addView(send);
        root.addView(inputBar);
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, true);
        refresh();
    }

    @Override
    protected void onStop() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(revokeObserver, false);
        super.onStop();
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /** Sends a message of this session if the session customization allows it. */
    public void sendMessage(IMMessage message) {
        if (customization != null && !customization.isAllowSendMessage(message)) {
            Toast.makeText(this, "消息未发送", Toast.LENGTH_SHORT).show();
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code != 200) {
                    Toast.makeText(MessageActivity.this, "发送失败：" + code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text));
        input.setText("");
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        service.clearUnreadCount(sessionId, sessionType);
        adapter.setNewData(service.queryMessageList(sessionId, sessionType));
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }

    // An action's request code carries its index (see BaseAction.makeRequestCode).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization == null) {
            return;
        }
        customization.onActivityResult(this, requestCode, resultCode, data);
        int index = (requestCode >> 8) - 1;
        if (customization.actions != null && index >= 0 && index < customization.actions.size()) {
            customization.actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Class<?> backTo = (Class<?>) getIntent().getSerializableExtra("backTo");
        if (backTo != null) {
            startActivity(new Intent(this, backTo));
        }
        super.onBackPressed();
    }
}
