// Stand-in for the NetEase IM SDK's MsgServiceObserve: registration of the message, recent-contact
// and revoke observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {

    /**
     * Observers run at once on the calling thread, inside the request, whereas the SDK delivers
     * its events later on the main thread.
     */
    public final ObserverList<List<IMMessage>> receiveMessage = new ObserverList<>();
    public final ObserverList<List<RecentContact>> recentContact = new ObserverList<>();
    public final ObserverList<IMMessage> revokeMessage = new ObserverList<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveMessage.set(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContact.set(observer, register);
    }

    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        revokeMessage.set(observer, register);
    }
}
