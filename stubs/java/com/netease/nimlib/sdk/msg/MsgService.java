// Stand-in for the NetEase IM SDK's MsgService: every message of this process is kept here, with each
// account's recent contacts and unread counts, and the local anti-spam word list. A custom attachment
// goes out through the registered parser (toJson, then parse), as the receiving end would read it.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    private final List<IMMessage> messages = new ArrayList<>();
    // account -> (session type + session id) -> recent contact
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private final Map<String, Integer> thesaurus = new HashMap<>();
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = NIMClient.getCurrentAccount();
        if (account == null) {
            return new InvocationFuture<>(1000, null);
        }
        message.setFromAccount(account);
        message.setTime(System.currentTimeMillis());
        if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && parser != null) {
            message.setAttachment(parser.parse(message.getAttachment().toJson(true)));
        }
        messages.remove(message);
        store(message, true);
        return new InvocationFuture<>(200, null);
    }

    /** Keeps a message made here (a tip, say) without counting it unread. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (notify) {
            store(message, false);
        } else {
            messages.add(message);
        }
        return new InvocationFuture<>(200, null);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        // A stored message of any age can be revoked here, whereas the IM server refuses a revoke
        // once its configured time limit has passed.
        if (!messages.remove(message)) {
            return new InvocationFuture<>(404, null);
        }
        for (Map.Entry<String, Map<String, RecentContact>> e : recents.entrySet()) {
            for (RecentContact recent : e.getValue().values()) {
                if (recent.getLastMessage() == message) {
                    List<IMMessage> left = queryMessageList(e.getKey(), recent.getContactId(), recent.getSessionType());
                    recent.setLastMessage(left.isEmpty() ? null : left.get(left.size() - 1));
                }
            }
        }
        NIMClient.getService(MsgServiceObserve.class).revokeMessage.fire(message);
        notifyRecents();
        return new InvocationFuture<>(200, null);
    }

    /** The IM server's word list, as the SDK downloads it: word -> operator (1 replace, 2 block, 3 server check). */
    public void addLocalAntiSpamWord(String word, int operator) {
        thesaurus.put(word, operator);
    }

    /** The strongest operator of the listed words in the text (block, then server check, then replace), and the replaced text. */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        int[] rank = {0, 1, 3, 2};
        int operator = 0;
        String text = content;
        for (Map.Entry<String, Integer> e : thesaurus.entrySet()) {
            if (content != null && content.contains(e.getKey())) {
                operator = rank[e.getValue()] > rank[operator] ? e.getValue() : operator;
                text = text.replace(e.getKey(), replacement);
            }
        }
        return new LocalAntiSpamResult(operator, operator == 1 ? text : content);
    }

    /** The messages of a session of the account logged in, oldest first. */
    public List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        return queryMessageList(NIMClient.getCurrentAccount(), sessionId, sessionType);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<>(recentsOf(NIMClient.getCurrentAccount()).values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : recentsOf(NIMClient.getCurrentAccount()).values()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact recent = recentsOf(NIMClient.getCurrentAccount()).get(sessionType + account);
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.setUnreadCount(0);
            notifyRecents();
        }
    }

    private List<IMMessage> queryMessageList(String account, String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        if (account == null) {
            return list;
        }
        for (IMMessage m : messages) {
            if (m.getSessionType() == sessionType && sessionId.equals(m.getSessionId(account))
                    && (sessionType == SessionTypeEnum.Team || account.equals(m.getFromAccount())
                    || account.equals(m.getToAccount()))) {
                list.add(m);
            }
        }
        return list;
    }

    // Adds the message to the store and to the recent contacts of both ends (all team members).
    private void store(IMMessage message, boolean unread) {
        messages.add(message);
        String from = message.getFromAccount();
        Collection<String> owners;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            owners = NIMClient.getService(TeamService.class).queryTeamBlock(message.getToAccount()).getMemberAccounts();
            owners.add(from);
        } else {
            owners = Arrays.asList(from, message.getToAccount());
        }
        for (String owner : owners) {
            String sessionId = message.getSessionId(owner);
            Map<String, RecentContact> map = recentsOf(owner);
            RecentContact recent = map.get(message.getSessionType() + sessionId);
            if (recent == null) {
                recent = new RecentContact(sessionId, message.getSessionType());
                map.put(message.getSessionType() + sessionId, recent);
            }
            recent.setLastMessage(message);
            if (unread && !owner.equals(from)) {
                recent.setUnreadCount(recent.getUnreadCount() + 1);
            }
        }
        // This also fires for the sender's own sent messages, whereas the SDK's receive observer
        // reports only messages that come in.
        NIMClient.getService(MsgServiceObserve.class).receiveMessage.fire(Collections.singletonList(message));
        notifyRecents();
    }

    private Map<String, RecentContact> recentsOf(String account) {
        Map<String, RecentContact> map = recents.get(account);
        if (map == null) {
            map = new HashMap<>();
            if (account != null) {
                recents.put(account, map);
            }
        }
        return map;
    }

    private void notifyRecents() {
        NIMClient.getService(MsgServiceObserve.class).recentContact.fire(queryRecentContactsBlock());
    }
}
