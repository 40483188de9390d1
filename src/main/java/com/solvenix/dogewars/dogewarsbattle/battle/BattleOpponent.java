/*
 * Contract for a battle's other side: passing our attacks on, awaiting theirs, stopping, leaving.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

public interface BattleOpponent {

    void onReceiveAttack(AttackInfo attackInfo);

    void startListenOpponentAttack(int turnTime);



    void stopListen();

    void  leave();
}
