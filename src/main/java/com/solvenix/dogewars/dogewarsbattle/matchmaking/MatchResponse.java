package com.solvenix.dogewars.dogewarsbattle.matchmaking;

import java.util.List;

/**
 * A found match, as one player sees it. battleId names the battle document battle/{battleId} that
 * both players write their moves under, num 1 means this player moves first (and writes
 * sub-collection "0"), num 2 that the opponent does, and squad holds the opponent's card ids in
 * slot order.
 */
public class MatchResponse {

    public String battleId;

    public int num;

    public List<Integer> squad;

    public MatchResponse() {
    }

    public MatchResponse(String battleId, int num, List<Integer> squad) {
        this.battleId = battleId;
        this.num = num;
        this.squad = squad;
    }
}
