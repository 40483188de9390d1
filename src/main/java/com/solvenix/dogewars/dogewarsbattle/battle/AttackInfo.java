/*
 * Carries a chosen move: the index into the card's attack list and the target positions.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import java.util.List;

public class AttackInfo {

    public int attackNum;

    public List<Integer> positionsToAttack;

    public AttackInfo() {
    }

    public AttackInfo(int attackNum, List<Integer> positionsToAttack) {
        this.attackNum = attackNum;
        this.positionsToAttack = positionsToAttack;
    }
}
