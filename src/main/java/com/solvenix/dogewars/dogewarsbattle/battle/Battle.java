/*
 * Runs one fight between two teams of cards, where a true isPlayer or firstTeam means team1. It
 * holds the teams, a round index, a seeded Random and a GameState that fixes the call order:
 * preAttack or skipDefeatedPreAttack, finishShowingPreAttack, attack or skipDefeatedAttack,
 * finishShowingAttack, first for the player and then for the computer, with nextRound leading from
 * END_OF_ROUND back to the player's pre-attack. The checked calls throw when made in the wrong
 * state. Damage and heal rolls here come from the seeded Random, so equal seeds and equal calls
 * give equal rolls.
 */
package com.solvenix.dogewars.dogewarsbattle.battle;

import android.util.Log;

import com.solvenix.dogewars.dogewarsbattle.GameState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class Battle {

    /**
     * Index of the acting card, the same for both teams; nextRound wraps it from 4 back to 0.
     */
    private int round = 0;

    private BattleTeam team1, team2;
    /**
     * A new battle starts at the player's move, without a first pre-attack phase.
     */
    private GameState gameState = GameState.PLAYER_WAITING_FOR_MOVE;

    private boolean opponentStarts = false;
    private Random random;

    public Battle(int randomSeed, List<BattleCard> team1, List<BattleCard> team2) {
        random = new Random(randomSeed);

        this.team1 = new BattleTeam(team1);
        this.team2 = new BattleTeam(team2);
    }

    @Override
    public String toString() {
        return team1 + "\n" + team2;
    }

    /**
     * Resolves one attack: it sums the attacker's non-pre-attack buffs, applies the chosen attack
     * to each listed position on the side it targets, then recharges attacks and moves to the
     * showing state. A dead attacker or target throws.
     */
    public List<AttackEvent> attack(boolean isPlayer, int attackerCardPosition, List<Integer> defenderPositions, int attackNum) {
        Log.i("smok", "attack: " + isPlayer);

        checkStateAttack(isPlayer);

        List<AttackEvent> attackEvents = new ArrayList<>();

        BattleCard currentAttackerCard = getTeam(isPlayer).getCard(attackerCardPosition);

        BattleAttack currentAttack = currentAttackerCard.getAttack(attackNum);
        if (!currentAttackerCard.isAlive()) {
            throw new RuntimeException("Attacker is not alive " + currentAttackerCard.getPosition());
        }

        int buff = 0;
        int buffPercent = 0;

        for (BattleSpecialEffect effect : currentAttackerCard.getEffects()) {

            // preAttack reports a skip-turn effect through skipAttack; calling attack anyway
            // throws here.
            if (effect.isSkipTurn()) {
                throw new RuntimeException("skip turn effect ignored!");
            }

            // The flat and percent buffs sum over all such effects, and only enemy-targeted
            // attacks use them, as applyAttackOnFriend does not receive them.
            if (!effect.isPreAttackEffect()) {
                buffPercent += effect.getBuffPercent();
                buff += effect.getBuff();
                //buff/nerf za jednorazoiwe uzycie
                currentAttackerCard.decreaseEffectRound(effect);
            }
        }

        if (currentAttack.isEnemyTarget()) {
            for (int defPos : defenderPositions) {
                BattleCard defender = getTeam(!isPlayer).getCard(defPos);
                if (!defender.isAlive()) {
                    throw new RuntimeException("Defender is not alive " + defender.getPosition());
                }

                List<AttackEvent> events = applyAttackOnEnemy(isPlayer, defender, currentAttack, buff, buffPercent);

                attackEvents.addAll(events);
            }
        } else {
            for (int defPos : defenderPositions) {
                BattleCard defender = getTeam(isPlayer).getCard(defPos);
                if (!defender.isAlive()) {
                    throw new RuntimeException("Our defender is not alive " + defender.getPosition());
                }

                List<AttackEvent> events = applyAttackOnFriend(isPlayer, defender, currentAttack);
                attackEvents.addAll(events);
            }
        }

        // The used attack drops to 0 charge and each other attack of this card gains one.
        currentAttack.resetChargeBattleAttack();
        for (BattleAttack battleAttack : currentAttackerCard.getAttacks()) {
            if (battleAttack != currentAttack) battleAttack.chargeBattleAttack();
        }

        changeStateAfterAttack(isPlayer);

        return attackEvents;

    }

    /**
     * Moves from the waiting to the showing state with no attack, so the turn order holds when the
     * acting card is dead; the position is not used.
     */
    public void skipDefeatedAttack(boolean isPlayer, int attackerCardPosition) {
        Log.i("smok", "skipAttack: " + isPlayer);
        checkStateAttack(isPlayer);
        changeStateAfterAttack(isPlayer);
    }

    private void changeStateAfterAttack(boolean isPlayer) {
        if (isPlayer) {
            gameState = GameState.PLAYER_SHOWING_ATTACK;
        } else {
            gameState = GameState.COMP_SHOWING_ATTACK;
        }
    }

    private void checkStateAttack(boolean isPlayer) {
        if (isPlayer) {
            if (gameState != GameState.PLAYER_WAITING_FOR_MOVE) {
                throw new RuntimeException("niewłaściwy gameState przy ataku gracza");
            }
        } else {
            if (gameState != GameState.COMP_WAITING_FOR_MOVE) {
                throw new RuntimeException("niewłaściwy gameState przy ataku komputera");
            }
        }
    }

    /**
     * Heals one friendly card by a roll in the attack's range capped by getMaxHeal, then adds the
     * attack's effect and cleanses if asked, with one event per step taken. Example: a roll of 9
     * with maxHeal 4 heals 4 and records +4.
     */
    private List<AttackEvent> applyAttackOnFriend(boolean firstTeam, BattleCard defender, BattleAttack currentAttack) {
        List<AttackEvent> attackEvents = new ArrayList<>();

        int currentDamage = CollectionUtils.randomBetween(random, currentAttack.getMinDamage(), currentAttack.getMaxDamage());
        int maxHeal = defender.getMaxHeal();
        int currentHeal = Math.min(currentDamage, maxHeal);
        // No heal event when the roll is 0, maxHeal is 0, or the attack is noDamage.
        if (currentDamage > 0 && maxHeal > 0 && !currentAttack.isNoDamage()) {
            defender.heal(currentHeal);

            attackEvents.add(new AttackEvent(firstTeam, defender, currentHeal, false));
        }

        if (currentAttack.getEffect() != null) {
            Log.i("smok", "defender: " + defender.getName() + " otrzymuje efekt " + currentAttack.getEffect().getCode());
            defender.addEffect(new BattleSpecialEffect(currentAttack.getEffect(), getCurrentAttackerCard(firstTeam), currentAttack));

            if (currentAttack.isNoDamage()) {
                attackEvents.add(new AttackEvent(firstTeam, defender, 0, currentAttack.getEffect()));
            } else {
                attackEvents.add(new AttackEvent(firstTeam, defender, currentHeal, currentAttack.getEffect()));
            }
        }

        // Cleansing runs after the effect is added, so an attack that does both also removes the
        // effect it just gave; applyAttackOnEnemy keeps the same order.
        if (currentAttack.isCleanseNegatives() && defender.hasEffects()) {
            defender.removeAllEffects();
            attackEvents.add(new AttackEvent(firstTeam, defender, true));
        }

        return attackEvents;
    }

    /**
     * Scales the attack's range by buffPercent, rolls in it, adds the flat buff and caps the
     * result at the defender's current HP. Example: range 10 to 20 with 50 percent becomes 15 to
     * 30; a roll of 22 with buff -5 gives 17, cut to 12 if 12 HP remain.
     */
    private List<AttackEvent> applyAttackOnEnemy(boolean firstTeam, BattleCard defender, BattleAttack currentAttack, int buff, int buffPercent) {
        List<AttackEvent> attackEvents = new ArrayList<>();

        int minDamage = currentAttack.getMinDamage();
        int maxDamage = currentAttack.getMaxDamage();
        int buffedMinDamage = applyPercentBuff(minDamage, buffPercent);
        int buffedMaxDamage = applyPercentBuff(maxDamage, buffPercent);
        //cap maxcHp, bo wlasnie umarl
        int currentDamage = Math.min(CollectionUtils.randomBetween(random, buffedMinDamage, buffedMaxDamage) + buff,
                defender.getCurrentHp());

        // A damaging attack takes at least 1 HP: a result the buff pushes to 0 or below becomes 1.
        // Events carry the defender's team, and defeated is read after the damage.
        if (currentAttack.getMaxDamage() > 0 && !currentAttack.isNoDamage()) {
            if (currentDamage > 0) {
                defender.damage(currentDamage);

                attackEvents.add(new AttackEvent(!firstTeam, defender, -currentDamage, !defender.isAlive()));
            } else {
                defender.damage(1);
                attackEvents.add(new AttackEvent(!firstTeam, defender, -1, !defender.isAlive()));
            }
        }

        if (currentAttack.getEffect() != null) {
            defender.addEffect(new BattleSpecialEffect(currentAttack.getEffect(), getCurrentAttackerCard(firstTeam), currentAttack));

            if (currentAttack.isNoDamage()) {
                attackEvents.add(new AttackEvent(!firstTeam, defender, 0, currentAttack.getEffect()));
            } else {
                attackEvents.add(new AttackEvent(!firstTeam, defender, -currentDamage, currentAttack.getEffect()));
            }

        }

        if (currentAttack.isCleanseNegatives() && defender.hasEffects()) {
            defender.removeAllEffects();
            attackEvents.add(new AttackEvent(!firstTeam, defender, true));
        }

        return attackEvents;
    }

    /**
     * Integer math truncates: power 7 with 50 percent gives 7 + 350/100 = 10, and a negative
     * percent lowers the power.
     */
    private int applyPercentBuff(int power, int buffPercent) {
        return power + (power * buffPercent) / 100;
    }

    public BattleTeam getTeam(boolean isPlayerTeam) {
        if (isPlayerTeam) {
            return team1;
        } else {
            return team2;
        }
    }

    public List<Integer> getAlivePositions(boolean team) {
        return getTeam(team).getAlivePositions();
    }

    public boolean isCardAlive(boolean team, int position) {
        return getBattleCard(team, position).isAlive();
    }

    /**
     * The game is over as soon as either team has no card alive, or once it is finished early.
     */
    public boolean isGameOver() {
        return gameState == GameState.FINISH || !team1.hasAliveMember() || !team2.hasAliveMember();
    }

    /**
     * Ends the game at once, as when the opponent leaves; no further move is accepted.
     */
    public void finish() {
        gameState = GameState.FINISH;
    }

    public List<BattleCard> getAliveCards(boolean team) {
        return getTeam(team).getAliveCards();
    }

    public List<BattleAttack> getAttacks(boolean team, int position) {
        return getBattleCard(team, position).getAttacks();
    }

    /**
     * Returns null for a position past the team's size, so isCardAlive and getAttacks throw
     * NullPointerException for such a position.
     */
    public BattleCard getBattleCard(boolean team, int position) {
        if (getTeam(team).getBattleCards().size() > position) {
            return getTeam(team).getCard(position);
        }
        return null;
    }

    public void skipDefeatedPreAttack(boolean isPlayer, int attackerCardPosition) {
        Log.i("smok", "skipPreAttack: " + isPlayer);
        checkPreAttackState(isPlayer);
        changeStateAfterPreAttack(isPlayer);
    }

    /**
     * Applies the acting card's pre-attack effects, and if one of them skips the turn, its other
     * effects as well. Each applied effect fires onApplyEffect and yields one event; skipAttack in
     * the result tells the caller the attack phase has no move.
     */
    public PreAttackResult preAttack(boolean isPlayer, int attackerCardPosition, OnApplyEffect onApplyEffect) {
        Log.i("smok", "preAttack: " + isPlayer);

        checkPreAttackState(isPlayer);
        PreAttackResult result = new PreAttackResult();

        List<PreAttackEvent> preAttackEvents = new ArrayList<>();

        BattleCard currentAttackerCard = getBattleCard(isPlayer, attackerCardPosition);

        Collection<BattleSpecialEffect> effects = currentAttackerCard.getEffects();
        for (BattleSpecialEffect effect : effects) {
            if (effect.isPreAttackEffect()) {
                if (effect.isSkipTurn()) {
                    result.skipAttack = true;
                }
                preAttackEvents.add(applyEffect(currentAttackerCard, effect, onApplyEffect));
            }
        }

        // On a skipped turn the other effects lose their round here, since attack, which would
        // spend them, is not played.
        if (result.skipAttack) {
            for (BattleSpecialEffect effect : effects) {
                if (!effect.isPreAttackEffect()) {
                    preAttackEvents.add(applyEffect(currentAttackerCard, effect, onApplyEffect));
                }
            }
        }

        result.attackEvents = preAttackEvents;
        changeStateAfterPreAttack(isPlayer);
        return result;
    }

    private void changeStateAfterPreAttack(boolean isPlayer) {
        if (isPlayer) {
            gameState = GameState.PLAYER_SHOWING_PRE_ATTACK;
        } else {
            gameState = GameState.COMP_SHOWING_PRE_ATTACK;
        }
    }

    private void checkPreAttackState(boolean isPlayer) {
        if (isPlayer) {
            if (gameState != GameState.PLAYER_WAITING_FOR_PRE_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy pre-ataku gracza");
            }
        } else {
            if (gameState != GameState.COMP_WAITING_FOR_PRE_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy pre-ataku komputera");
            }
        }
    }

    /**
     * The callback runs before the effect changes the card, and decreaseEffectRound's result
     * becomes the event's removal flag.
     */
    private PreAttackEvent applyEffect(BattleCard currentAttackerCard, BattleSpecialEffect effect, OnApplyEffect onApplyEffect) {
        onApplyEffect.onApplyEffect(effect);
        int damage = currentAttackerCard.applyEffect(effect, random);
        boolean effectToRemove = currentAttackerCard.decreaseEffectRound(effect);

        return new PreAttackEvent(damage, effect.getCode(), effectToRemove);
    }

    public BattleCard getCurrentAttackerCard(boolean team) {
        return getBattleCard(team, round);
    }

    /**
     * Advances the round index on the computer's call, in END_OF_ROUND, when the player starts,
     * and on the player's call, in COMP_WAITING_FOR_PRE_ATTACK, when the opponent starts. Only the
     * computer's call hands the turn to the player's pre-attack phase; without opponentStarts the
     * player's call does nothing.
     */
    public void nextRound(boolean player) {

        if (!opponentStarts && !player) {
            Log.i("smok", "nextROund opponent");
            if (gameState != GameState.END_OF_ROUND) {
                throw new RuntimeException("niewłaściwy gameState przy next round");
            }
            round = (round + 1) % 5;
        }

        if (opponentStarts && player) {
            Log.i("smok", "nextROund my");
            if (gameState != GameState.COMP_WAITING_FOR_PRE_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy next round: " + gameState.name());
            }
            round = (round + 1) % 5;
        }

        if (!player) {
            if (gameState != GameState.END_OF_ROUND) {
                throw new RuntimeException("niewłaściwy gameState przy next round: ");
            }
            gameState = GameState.PLAYER_WAITING_FOR_PRE_ATTACK;
        }
    }

    public void finishShowingPreAttack(boolean player) {
        Log.i("smok", "finishShowingPreAttack: " + player);
        if (player) {
            if (gameState != GameState.PLAYER_SHOWING_PRE_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy zmianie showing pre-ataku na waiting for move gracza");
            }
            gameState = GameState.PLAYER_WAITING_FOR_MOVE;
        } else {
            if (gameState != GameState.COMP_SHOWING_PRE_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy zmianie showing pre-ataku na waiting for move komputera");
            }
            gameState = GameState.COMP_WAITING_FOR_MOVE;
        }
    }

    /**
     * After the player's attack the computer's pre-attack follows; after the computer's, the round
     * ends and waits for nextRound.
     */
    public void finishShowingAttack(boolean player) {
        Log.i("smok", "finishShowingAttack: " + player);
        if (player) {
            if (gameState != GameState.PLAYER_SHOWING_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy zmianie  showing attack na waiting for move gracza");
            }
            gameState = GameState.COMP_WAITING_FOR_PRE_ATTACK;
        } else {
            if (gameState != GameState.COMP_SHOWING_ATTACK) {
                throw new RuntimeException("niewłaściwy gameState przy zmianie showing ataku na waiting for move komputera");
            }
            gameState = GameState.END_OF_ROUND;
        }
    }

    public GameState getState() {
        return gameState;
    }

    /**
     * True only when the second team has no card alive, so it is false after finish() while both
     * teams live.
     */
    public boolean hasFirstTeamWon() {
        return !getTeam(false).hasAliveMember();
    }

    public int getCurrentRound() {
        return round;
    }

    public interface OnApplyEffect {
        void onApplyEffect(BattleSpecialEffect effect);
    }

    /**
     * Overwrites the current state with the computer's move, without its first pre-attack, and
     * makes the player's nextRound call advance the round, so it belongs before any move.
     */
    public void setOpponentStarts() {
        opponentStarts = true;
        gameState = GameState.COMP_WAITING_FOR_MOVE;
    }
}
