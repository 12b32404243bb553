// Stand-in for the NetEase UIKit's RecentContactsFragment: the recent sessions of the account logged in
// (name, digest, unread count), kept up to date; a tap and the total unread count go to the listeners.
package com.netease.nim.uikit.business.recent;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Collections;
import java.util.List;

public class RecentContactsFragment extends Fragment {

    public interface OnItemClickListener {
        void onItemClick(RecentContact recent);
    }

    public interface UnreadCountChangeListener {
        void onUnreadCountChange(int unreadCount);
    }

    private OnItemClickListener onItemClickListener;
    private UnreadCountChangeListener unreadCountChangeListener;
    private LinearLayout list;
    private final Observer<List<RecentContact>> recentObserver = recents -> refresh();

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setUnreadCountChangeListener(UnreadCountChangeListener listener) {
        unreadCountChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        refresh();
    }

    @Override
    public void onStop() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onStop();
    }

    private void refresh() {
        MsgService service = NIMClient.getService(MsgService.class);
        boolean loggedIn = NimUIKit.getAccount() != null;
        List<RecentContact> recents = loggedIn ? service.queryRecentContactsBlock() : Collections.emptyList();
        list.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (RecentContact recent : recents) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(pad, pad, pad, pad);
            TextView text = new TextView(getContext());
            // A team row shows the team id, unlike the UIKit, which shows the team's name.
            String name = recent.getSessionType() == SessionTypeEnum.Team
                    ? recent.getContactId() : NimUIKit.getDisplayName(recent.getContactId());
            text.setText(name + "\n" + NimUIKit.getRecentCustomization().getDefaultDigest(recent));
            row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));
            if (recent.getUnreadCount() > 0) {
                TextView unread = new TextView(getContext());
                unread.setText(String.valueOf(recent.getUnreadCount()));
                unread.setTextColor(Color.RED);
                row.addView(unread);
            }
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(recent);
                }
            });
            list.addView(row);
        }
        if (unreadCountChangeListener != null) {
            unreadCountChangeListener.onUnreadCountChange(loggedIn ? service.getTotalUnreadCount() : 0);
        }
    }
}
