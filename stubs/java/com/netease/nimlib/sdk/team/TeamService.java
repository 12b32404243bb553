// Stand-in for the NetEase IM SDK's TeamService. The app's server makes the teams (the group id is the
// team id), so here a team comes into being when its id is first used.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamService {

    private final Map<String, Team> teams = new HashMap<>();

    public Team queryTeamBlock(String teamId) {
        Team team = teams.get(teamId);
        if (team == null) {
            team = new Team(teamId);
            teams.put(teamId, team);
        }
        return team;
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        return new InvocationFuture<>(200, queryTeamBlock(teamId));
    }

    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        queryTeamBlock(teamId).getMemberAccounts().addAll(accounts);
        return new InvocationFuture<>(200, accounts);
    }

    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        String account = NIMClient.getCurrentAccount();
        if (account == null) {
            return new InvocationFuture<>(1000, null);
        }
        queryTeamBlock(teamId).setMessageNotifyType(account, notifyType);
        return new InvocationFuture<>(200, null);
    }
}
