/*
 * Computer-controlled opponent: when its turn to answer comes, AIRobot picks an attack from the
 * battle state and it is handed straight to the receiver. The remaining calls do nothing.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

public class BotBattleOpponent implements BattleOpponent {
    private Battle battle;
    private BattleAttackReceiver battleAttackReceiver;

    public BotBattleOpponent(Battle battle, BattleAttackReceiver battleAttackReceiver) {
        this.battle = battle;
        this.battleAttackReceiver = battleAttackReceiver;
    }

    @Override
    public void onReceiveAttack(AttackInfo attackInfo) {

    }

    @Override
    public void startListenOpponentAttack(int turnTime) {
            // Runs synchronously, so the receiver gets the bot's attack before this method
            // returns.
            AttackInfo attackInfo= AIRobot.attack(false, battle, turnTime);
            battleAttackReceiver.onReceiveOpponentAttack(attackInfo);
    }

    @Override
    public void stopListen() {

    }

    @Override
    public void leave() {

    }
}
