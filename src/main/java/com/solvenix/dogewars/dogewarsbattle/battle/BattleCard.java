/*
 * Holds one card's battle state: its fixed max HP, its current HP, its attacks and its active
 * special effects. Damage and healing change current HP but keep it within 0..hp. Each effect is
 * stored under its code in two parallel maps: one for the effect itself and one for its remaining
 * rounds. addEffect, removeEffect, decreaseEffectRound and removeAllEffects keep those two maps in
 * step. A card counts as alive while its current HP is above zero.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import com.solvenix.dogewars.dogewarsbattle.battle.weapon.BattleAttackDao;
import com.solvenix.dogewars.items.Card;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BattleCard {

    private String name;

    private int hp;

    private int overall;

    private List<BattleAttack> attacks;

    private int currentHp;

    /**
     * Keyed by effect code, so adding an effect whose code is already present replaces it and
     * resets its rounds; insertion order is kept for getEffects.
     */
    private Map<String, BattleSpecialEffect> effects = new LinkedHashMap<>();

    /**
     * Remaining rounds per effect code, always changed together with effects.
     */
    private Map<String, Integer> effectRounds = new LinkedHashMap<>();

    private int position;

    private String resId;

    private Card card;

    /**
     * Current HP starts full, equal to displayHp; the attack list is stored as passed in.
     */
    public BattleCard(int displayHp, int overall, String name, String resId, List<BattleAttack> allAttacks, Card card) {
        this.hp = displayHp;
        this.overall = overall;
        this.name = name;
        this.resId = resId;
        this.currentHp = displayHp;
        this.attacks = allAttacks;
        this.card = card;
    }

    public void addEffect(BattleSpecialEffect specialEffect) {
        this.effects.put(specialEffect.getCode(), specialEffect);
        this.effectRounds.put(specialEffect.getCode(), specialEffect.getRounds());
    }

    public void removeEffect(String code) {
        this.effects.remove(code);
        this.effectRounds.remove(code);
    }

    public int getHp() {
        return hp;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    public int getOverall() {
        return overall;
    }

    public String getName() {
        return name;
    }

    public List<BattleAttack> getAttacks() {
        return attacks;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAlive() {
        return currentHp > 0;
    }

    public Map<String, Integer> getEffectRounds() {
        return effectRounds;
    }

    @Override
    public String toString() {
        return name + " " + overall + " (" + currentHp +"/"+hp+")";
    }

    public BattleAttack getAttack(int attackNum) {
        // attack number 4 stands for skipping the turn
        if (attackNum == 4) {
            return new BattleAttack(BattleAttackDao.getBattleAttackDef("SKIP"), 0, 0);
        } else {
            // Any other index goes straight to the list, so an index outside it throws
            // IndexOutOfBoundsException.
            return attacks.get(attackNum);
        }
    }

    public void damage(int damage) {
        currentHp -= damage;
        // Clamps at zero so isAlive and getHpProgress never see negative HP; e.g. 20 HP taking 35
        // damage ends at 0.
        if (currentHp <= 0) currentHp = 0;
    }

    public void heal(int heal) {
        currentHp += heal;
        // Caps at max HP; e.g. hp 200, current 190, heal 30 ends at 200.
        if (currentHp > hp) currentHp = hp;
    }

    public List<BattleSpecialEffect> getEffects() {
        return new ArrayList<>(effects.values());
    }

    // negative effect damage hurts the card, positive heals it
    public int applyEffect(BattleSpecialEffect effect, Random random) {
        int damage = effect.getDamage(random);
        // E.g. an effect rolling -30 calls damage(30); a roll of 0 changes nothing; the signed
        // value is returned either way.
        if (damage < 0) {
            damage(-damage);
        } else if (damage > 0) {
            heal(damage);
        }
        return damage;
    }

    public void removeAllEffects() {
        effects.clear();
        effectRounds.clear();
    }

    public boolean hasEffects() {
        return !effects.isEmpty();
    }


    public int getMaxHeal() {
        // E.g. hp 200 and currentHp 150 give 50, the most a heal can restore.
        return hp - currentHp;
    }

    public Set<String> getEffectCodes() {
        // Returns the map's live key view, not a copy.
        return effects.keySet();
    }

    public String getResId() {
        return resId;
    }

    public boolean hasSkipEffect() {
        for (BattleSpecialEffect effect : effects.values()) {
            if (effect.isSkipTurn()) return true;
        }
        return false;
    }

    // returns false when the effect has expired and was removed
    public boolean decreaseEffectRound(BattleSpecialEffect effect) {
        String code = effect.getCode();
        // Unboxes the stored count, so the effect must still be on this card. E.g. 1 round left
        // becomes 0 and the effect is removed, while 3 becomes 2 and is stored back.
        int rounds = effectRounds.get(code);
        rounds--;
        if (rounds == 0) {
            removeEffect(code);
            return false;
        } else {
            effectRounds.put(code, rounds);
            return true;
        }
    }

    public int getHpProgress() {
        // HP left in per-mille, e.g. 150/200 gives 750; hp must be nonzero.
        return 1000*getCurrentHp()/getHp();
    }

    public Card getCard() {
        return card;
    }
}
