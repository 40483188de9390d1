/*
 * Callbacks for an opponent's move, a turn timeout and the opponent leaving.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

public interface BattleAttackReceiver {
    void onReceiveOpponentAttack(AttackInfo attackInfo);

    void onTimeout(boolean firstPlayer);

    void onOpponentLeave();
}
