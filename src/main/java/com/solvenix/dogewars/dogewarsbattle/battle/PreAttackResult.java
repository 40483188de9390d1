/*
 * Mutable result bundle: whether to skip the attack, plus its pre-attack events.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import java.util.List;

public class PreAttackResult {
    public boolean skipAttack;
    public List<PreAttackEvent> attackEvents;
}
