// Stand-in for the NetEase IM SDK's Team: a team's id, its member accounts and each member's alert setting.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Team {

    private final String id;
    private final Set<String> members = new LinkedHashSet<>();
    private final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();

    public Team(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Set<String> getMemberAccounts() {
        return members;
    }

    /** The alert setting of the account logged in. */
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        TeamMessageNotifyTypeEnum type = notifyTypes.get(NIMClient.getCurrentAccount());
        return type == null ? TeamMessageNotifyTypeEnum.All : type;
    }

    public void setMessageNotifyType(String account, TeamMessageNotifyTypeEnum type) {
        notifyTypes.put(account, type);
    }
}
