/*
 * Checks the battle engine without its screen. Cards are built from a bare Card through
 * BattleHelper, two teams go into a Battle, and the turn helper replays the screen's call order so
 * that states, rounds, effects and hit points can be read back after each step. Expected numbers
 * follow the formulas written beside them, and random damage is only checked against its range.
 * The last test calls AIRobot on a prepared battle to see which attack and targets the bot picks.
 */
package com.solvenix.dogewars.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solvenix.dogewars.dogewarsbattle.BattleHelper;
import com.solvenix.dogewars.dogewarsbattle.GameState;
import com.solvenix.dogewars.dogewarsbattle.battle.AIRobot;
import com.solvenix.dogewars.dogewarsbattle.battle.AttackInfo;
import com.solvenix.dogewars.dogewarsbattle.battle.Battle;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.PreAttackResult;
import com.solvenix.dogewars.items.BattleStyle;
import com.solvenix.dogewars.items.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules a bot battle rests on: stats from CardStatsMaker, effects, turn order, the end and the AI. */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {

    @Test
    public void hpAndDamageRangesComeFromOverallStyleAndTargetCount() {
        // Overall 63 is 19 over 44: 361 points, halved (TANK) or divided by 1.5 (DAMAGE_DEALER).
        BattleCard average = card(63, BattleStyle.AVERAGE, "PISTOL_SCOUT", "BLASTER_REBEL");
        assertEquals(361, average.getHp());
        assertRange(57, 86, average.getAttack(0)); // 361/5 = 72, dispersion 20
        assertRange(34, 46, average.getAttack(1)); // two targets: 361/1.8/5 = 40, dispersion 15
        BattleCard tank = card(63, BattleStyle.TANK, "PISTOL_SCOUT");
        assertEquals(722, tank.getHp());
        // TANK damage: 361/2/5 = 36.1, and 20% either side gives 28.88..43.32, cut to the whole
        // numbers 28..43.
        assertRange(28, 43, tank.getAttack(0));
        BattleCard dealer = card(63, BattleStyle.DAMAGE_DEALER, "PISTOL_SCOUT");
        // DAMAGE_DEALER: 361/1.5 = 240.67 hit points, cut to 240; damage is 361 x 1.5 / 5 = 108.3,
        // and 20% either side gives 86..129.
        assertEquals(240, dealer.getHp());
        assertRange(86, 129, dealer.getAttack(0));
        // Overall 45 averages 0 damage; such attacks still hit for 1 to 2.
        assertRange(1, 2, card(45, BattleStyle.AVERAGE, "PISTOL_SCOUT").getAttack(0));
        // Called with true, createBattleCard gives a card listing no attacks one attack anyway.
        assertEquals(1, BattleHelper.createBattleCard(card(45, BattleStyle.AVERAGE).getCard(), true).getAttacks().size());

        Battle battle = battle(Collections.singletonList(average), Collections.singletonList(tank));
        // The battle opens in PLAYER_WAITING_FOR_MOVE, so attack can be called without a
        // pre-attack step.
        battle.attack(true, 0, Collections.singletonList(0), 0);
        int lost = 722 - tank.getCurrentHp();
        // The loss falls inside the attacker's own 57..86, so the target's TANK style does not
        // reduce the damage it takes.
        assertTrue("lost " + lost, lost >= 57 && lost <= 86);
    }

    @Test
    public void effectsLastTheirTurnsThenWearOff() {
        // Fire from an overall-46 card burns for 0..0 over two turns; an ion grenade stuns for one.
        BattleCard igniter = card(46, BattleStyle.TANK, "FLAMETHROWER_BOBA", "GRENADE_ION");
        BattleCard target = card(63, BattleStyle.AVERAGE, "PISTOL_SCOUT");
        Battle battle = battle(Collections.singletonList(igniter), Collections.singletonList(target));
        // The player's first move uses attack 0, the flamethrower, on the only enemy.
        turn(battle, true, 0, 0, 0);
        assertEquals(Collections.singleton("FIRE"), target.getEffectCodes());
        // The bot's turn opens with its pre-attack, where the fire ticks before the bot moves.
        PreAttackResult burn = turn(battle, false, 0, SKIP, 0);
        assertEquals(0, burn.attackEvents.get(0).getDamage());
        assertFalse(burn.skipAttack);
        assertEquals(Integer.valueOf(1), target.getEffectRounds().get("FIRE"));
        // Attack 1, the ion grenade. On the next bot turn the stun skips the bot's move, and the
        // stun and the last fire round both run out.
        turn(battle, true, 0, 1, 0);
        assertTrue(turn(battle, false, 0, SKIP, 0).skipAttack);
        assertTrue(target.getEffectCodes().isEmpty());

        // From overall 63 at two targets: 361/1.8/5 = 40, dispersion 30, so 28..52 a turn.
        BattleCard burning = card(99, BattleStyle.TANK, "PISTOL_SCOUT");
        battle = battle(Collections.singletonList(card(63, BattleStyle.AVERAGE, "FLAMETHROWER_BOBA")), Collections.singletonList(burning));
        turn(battle, true, 0, 0, 0);
        // The burn event carries its damage as a negative number, so it is negated to get the hit
        // points lost.
        int burnt = -turn(battle, false, 0, SKIP, 0).attackEvents.get(0).getDamage();
        assertTrue("burnt " + burnt, burnt >= 28 && burnt <= 52);
        assertEquals(6050 - burnt, burning.getCurrentHp());

        // A horn buffs the next two attacks of a friend by 30% (57..86 becomes 74..111), then ends.
        BattleCard shooter = card(63, BattleStyle.AVERAGE, "PISTOL_SCOUT");
        BattleCard dummy = card(99, BattleStyle.TANK, "WRENCH");
        battle = battle(Arrays.asList(card(63, BattleStyle.AVERAGE, "EWOK_HORN"), shooter), Collections.singletonList(dummy));
        // The horn card at position 0 targets both friends, positions 0 and 1.
        turn(battle, true, 0, 0, 0, 1);
        assertTrue(shooter.getEffectCodes().contains("BUFF horn"));
        for (int shot = 0; shot < 2; shot++) {
            // The bot moves between the shots, so play comes back to the player's shooter at
            // position 1.
            turn(battle, false, 0, SKIP, 0);
            int before = dummy.getCurrentHp();
            turn(battle, true, 1, 0, 0);
            int hit = before - dummy.getCurrentHp();
            assertTrue("hit " + hit, hit >= 74 && hit <= 111);
        }
        // After two buffed attacks the horn buff is gone.
        assertTrue(shooter.getEffectCodes().isEmpty());
    }

    @Test
    public void playerAndBotTakeTurnsPositionByPosition() {
        List<BattleCard> mine = Arrays.asList(card(63, BattleStyle.TANK, "WRENCH"), card(63, BattleStyle.TANK, "WRENCH"));
        List<BattleCard> bots = Arrays.asList(card(63, BattleStyle.TANK, "WRENCH"), card(63, BattleStyle.TANK, "WRENCH"));
        Battle battle = battle(mine, bots);
        assertEquals(GameState.PLAYER_WAITING_FOR_MOVE, battle.getState());
        assertEquals(0, battle.getCurrentAttackerCard(true).getPosition());
        // While the player is waiting for a move, a bot move makes Battle throw.
        assertThrows(RuntimeException.class, () -> battle.attack(false, 0, Collections.singletonList(0), 0));
        turn(battle, true, 0, 0, 0);
        // After the player's move, the bot's turn starts with its pre-attack at the same position
        // 0.
        assertEquals(GameState.COMP_WAITING_FOR_PRE_ATTACK, battle.getState());
        assertEquals(0, battle.getCurrentAttackerCard(false).getPosition());
        turn(battle, false, 0, 0, 0);
        // Once both sides have moved at position 0, the next round starts with the player's
        // pre-attack, at position 1 on both sides.
        assertEquals(GameState.PLAYER_WAITING_FOR_PRE_ATTACK, battle.getState());
        assertEquals(1, battle.getCurrentAttackerCard(true).getPosition());
        assertEquals(1, battle.getCurrentAttackerCard(false).getPosition());

        // Online second player: the opponent opens, and the round moves on after the player's answer.
        Battle second = battle(Collections.singletonList(card(63, BattleStyle.TANK, "WRENCH")),
                Collections.singletonList(card(63, BattleStyle.TANK, "WRENCH")));
        // The bot gets the first move and goes straight to it, with no pre-attack step.
        second.setOpponentStarts();
        assertEquals(GameState.COMP_WAITING_FOR_MOVE, second.getState());
        turn(second, false, 0, 0, 0);
        // The round does not advance after the bot's opening move, only after the player answers.
        assertEquals(0, second.getCurrentRound());
        turn(second, true, 0, 0, 0);
        assertEquals(1, second.getCurrentRound());
        // A team of one has nobody at position 1; the screen passes that turn.
        assertNull(second.getCurrentAttackerCard(true));
    }

    @Test
    public void battleEndsWhenOneSideHasNoCardLeft() {
        // The spear of an overall-99 DAMAGE_DEALER takes out the overall-47 TANK at position 0 in
        // one hit; 47 is 3 over 44, giving 9 points, doubled to 18 hit points.
        BattleCard mine = card(99, BattleStyle.DAMAGE_DEALER, "SPEAR_GUNGAN");
        BattleCard weaker = card(45, BattleStyle.AVERAGE, "WRENCH");
        Battle battle = battle(Collections.singletonList(mine), Arrays.asList(card(47, BattleStyle.TANK, "WRENCH"), weaker));
        turn(battle, true, 0, 0, 0);
        assertFalse(battle.isGameOver());
        assertEquals(Collections.singletonList(1), battle.getAlivePositions(false));
        // An overall-45 card has 1 x 1 = 1 hit point, so damage(1) defeats it and leaves the bot
        // team with no card.
        weaker.damage(1);
        assertTrue(battle.isGameOver());
        assertTrue(battle.hasFirstTeamWon());

        BattleCard lost = card(45, BattleStyle.AVERAGE, "WRENCH");
        Battle defeat = battle(Collections.singletonList(lost), Collections.singletonList(card(47, BattleStyle.TANK, "WRENCH")));
        // The same one-point defeat of the player's only card ends the battle for the bot team.
        lost.damage(1);
        assertTrue(defeat.isGameOver());
        assertFalse(defeat.hasFirstTeamWon());
    }

    @Test
    public void botHealsAWoundedFriendAndOtherwiseHitsTheWeakestEnemies() {
        BattleCard medic = card(63, BattleStyle.AVERAGE, "BLASTER_REBEL", "HEAL");
        BattleCard wounded = card(63, BattleStyle.AVERAGE, "WRENCH");
        BattleCard healthy = card(63, BattleStyle.AVERAGE, "WRENCH");
        BattleCard strong = card(63, BattleStyle.AVERAGE, "WRENCH");
        BattleCard hurt = card(63, BattleStyle.AVERAGE, "WRENCH");
        BattleCard dying = card(63, BattleStyle.AVERAGE, "WRENCH");
        Battle battle = battle(Arrays.asList(strong, hurt, dying), Arrays.asList(medic, wounded, healthy));
        // The wounded card keeps 161 of its 361 hit points; on the player's side, hurt keeps 261
        // and dying keeps 61.
        wounded.damage(200);
        hurt.damage(100);
        dying.damage(300);
        // Two targets for the blaster are worth 2 x 40; one heal of 71 is worth less.
        AttackInfo move = AIRobot.attack(false, battle, 0);
        assertEquals(0, move.attackNum);
        // The blaster's targets are listed weakest first: dying, with 61 left at position 2, then
        // hurt, with 261 left at position 1.
        assertEquals(Arrays.asList(2, 1), move.positionsToAttack);

        // With one enemy left the blaster is worth 40, healing the wounded friend (not the last one) 71.
        strong.damage(strong.getHp());
        hurt.damage(hurt.getHp());
        move = AIRobot.attack(false, battle, 0);
        assertEquals(1, move.attackNum);
        // The heal goes to wounded at position 1 and not to the medic or the healthy card, which
        // are both at full health.
        assertEquals(Collections.singletonList(1), move.positionsToAttack);
    }

    // ---------------------------------------------------------------- helpers

    private static BattleCard card(int overall, BattleStyle style, String... attacks) {
        Card card = new Card();
        // The id and characterId take the overall, so cards made here with the same overall share
        // them.
        card.id = overall;
        card.characterId = overall;
        card.name = "Card " + overall;
        card.fileName = "card";
        card.overall = overall;
        card.battleStyle = style;
        card.attacks = Arrays.asList(attacks);
        // Built with false, unlike the call with true above that gave a card without attacks one
        // attack.
        return BattleHelper.createBattleCard(card, false);
    }

    private static Battle battle(List<BattleCard> mine, List<BattleCard> bots) {
        // Every battle here gets the same first argument, with the player's team as the first
        // team, the one hasFirstTeamWon asks about.
        return new Battle(42, mine, bots);
    }

    private static void assertRange(int min, int max, BattleAttack attack) {
        // The bounds are compared as one string, so a failure shows both of them at once.
        assertEquals(min + ".." + max, attack.getMinDamage() + ".." + attack.getMaxDamage());
    }

    /**
     * Attack number the effect tests pass on the bot's turns.
     */
    private static final int SKIP = 4;

    /** One side's turn as the battle screen runs it: its effects first, then its move, then the next round. */
    private static PreAttackResult turn(Battle battle, boolean player, int position, int attackNum, Integer... targets) {
        PreAttackResult pre = null;
        // The pre-attack runs only when the battle is in this side's pre-attack state; at a bare
        // move state, such as the battle's start, it is skipped and null is returned.
        if (battle.getState() == (player ? GameState.PLAYER_WAITING_FOR_PRE_ATTACK : GameState.COMP_WAITING_FOR_PRE_ATTACK)) {
            // Effects reported during the pre-attack are not looked at.
            pre = battle.preAttack(player, position, effect -> { });
            battle.finishShowingPreAttack(player);
        }
        if (pre != null && pre.skipAttack) {
            // A side whose pre-attack says to skip, for example when stunned, passes its move
            // instead of attacking.
            battle.skipDefeatedAttack(player, position);
        } else {
            battle.attack(player, position, Arrays.asList(targets), attackNum);
        }
        battle.finishShowingAttack(player);
        // nextRound is called after each side's turn; the round counter itself moves on only once
        // both sides have moved, as the opponent-starts check shows.
        battle.nextRound(player);
        return pre;
    }
}
