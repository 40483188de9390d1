/*
 * Runs one turn-based card battle on screen, between the player's team (the "first" team, drawn in
 * the lower portraits) and either a bot or an online opponent. Each turn runs as a loop:
 * doPreAttack applies effects on the current attacker, then the player picks an attack and targets
 * or the opponent's move arrives through BattleAttackReceiver. commenceAttack resolves the move in
 * Battle and animates it, and finishShowingAttack advances the round, flips the side and starts
 * the next pre-attack. The fragment and the Battle object share the turn state: currentFirstTeam,
 * attackerCard, chosenAttack and checkedPositions must all describe the same turn. Online games
 * also run a per-turn countdown that skips the turn automatically when it runs out.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.EventService;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.battle.AttackEvent;
import com.solvenix.dogewars.dogewarsbattle.battle.AttackInfo;
import com.solvenix.dogewars.dogewarsbattle.battle.Battle;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttack;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleAttackReceiver;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleOpponent;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleSpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleTeam;
import com.solvenix.dogewars.dogewarsbattle.battle.BotBattleOpponent;
import com.solvenix.dogewars.dogewarsbattle.battle.MultiplayerBattleOpponent;
import com.solvenix.dogewars.dogewarsbattle.battle.PreAttackEvent;
import com.solvenix.dogewars.dogewarsbattle.battle.PreAttackResult;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.SpecialEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.effects.StunEffect;
import com.solvenix.dogewars.dogewarsbattle.battle.weapon.BattleAttackDao;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.CloudFunctionExecutor;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreSimulationHelper;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnAnimationEndListener;
import com.solvenix.dogewars.music.SoundEffectsHelper;
import com.solvenix.dogewars.tutorial.TutorialHelper;
import com.solvenix.dogewars.tutorial.TutorialPhase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Shows a battle and acts as the receiver that BotBattleOpponent or MultiplayerBattleOpponent
 * calls back with the opponent's moves, timeouts and departures.
 */
public class BattleFragment extends FiveDragonsFragment implements BattleAttackReceiver {

    /**
     * Created in start() with the battle seed; every view lookup, highlight and animation goes
     * through it, so it is null until the first layout pass has run.
     */
    private GameViewer gameViewer;
    TextView timer;
    private boolean timerStarted = false;
    private boolean multiplayerBattle;
    /**
     * Seconds elapsed in the current online turn: onTick stores the remaining seconds, shows them,
     * then converts the value to elapsed time.
     */
    private int time = 0;

    private SoundEffectsHelper soundEffectsHelper;


    /**
     * Supplied by the host: the two teams, the shared seed, who moves first, whether the game is
     * online, the battle id for the multiplayer channel, the tutorial phase and back navigation.
     */
    public interface ActivityInterface {
        List<BattleCard> getPlayerTeam();

        /**
         * Receives the player team's average overall, as computed in start(), so the bot team can
         * be scaled to it.
         */
        List<BattleCard> getBotTeam(int overall);

        int getSeed();

        boolean amIFirst();

        boolean isOnlineGame();

        String getBattleId();

        boolean isTutorialActive();

        TutorialPhase getTutorialPhase();

        void setTutorialPhase(TutorialPhase tutorialPhase);

        void goBack();
    }

    /**
     * Length of one online turn in seconds; runCounter multiplies it by 1000 for the
     * CountDownTimer.
     */
    public static final int TURN_DURATION = 10;

    ActivityInterface activityInterface;

    /**
     * True while the player's team is acting. The value is flipped once per turn in
     * changeCurrentAttacker and passed to Battle as the acting side.
     */
    private boolean currentFirstTeam;
    /**
     * Card acting this turn, taken from Battle for currentFirstTeam. It can be null or dead, in
     * which case the turn is skipped without animation.
     */
    private BattleCard attackerCard;

    private Battle battle;

    private Random random = new Random();

    private BattleOpponent battleOpponent;

    /**
     * Attack the player has selected and is now picking targets for. It is null between turns, so
     * clicks on portraits are ignored until an attack is chosen.
     */
    private BattleAttack chosenAttack = null;
    /**
     * Index handed to commenceAttack: the attack's slot in the attacker's list, SKIP_ATTACK_NUM
     * for a skip, or -1 after a turn change.
     */
    private int chosenAttackPosition;

    /**
     * Positions picked so far for chosenAttack, in click order; the last entry decides which card
     * the upper big portrait shows after a deselect.
     */
    private List<Integer> checkedPositions = new ArrayList<>();

    private KonfettiView konfettiView;

    /**
     * Positions of the cards currently shown in the lower (first team) and upper big portraits.
     * commenceAttack checks them to decide whether a defender's big portrait also gets damage
     * animations.
     */
    private int lowerPortraitPosition, upperPortraitPosition;


    /**
     * Countdown for the current online turn. A new timer is created by each runCounter call and
     * cancelled by stopCounter.
     */
    private CountDownTimer countDownTimer;


    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater, ViewGroup parent) {
        Log.i("smok", "Battle createMainView");
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_battle, parent, false);
    }

    /**
     * Starts the battle only after layout via initOnGlobalLayout, because start() reads the top
     * bar's measured width for its slide animation.
     */
    @Override
    protected void initFragment() {
        soundEffectsHelper = new SoundEffectsHelper(activity);
        ((MainActivity) activity).fadeOutMainSound();

        Log.i("smok", "Battle initFragment");
        initOnGlobalLayout(() -> start());

        // In the tutorial, entering a battle from the CLICK_FIGHT_BATTLE step moves the phase to
        // CLICK_ATTACK; commenceAttack later advances it from CLICK_ATTACK to FIGHT.
        if (activityInterface.isTutorialActive()) {
            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());
            if (activityInterface.getTutorialPhase() == TutorialPhase.CLICK_FIGHT_BATTLE) {

                activityInterface.setTutorialPhase(TutorialPhase.CLICK_ATTACK);

                TutorialHelper.makeTutorial(activity, null, mainView, R.string.tutorial_click_choose_enemy, 0.1f, 0.2f, true, 0.55f,
                        true, "leia", false, false);
            }
        }
    }

    /**
     * Builds the battle and its views, then hands the first turn to the player or to the opponent.
     * It must run after layout and before any click, since the click handlers read battle and
     * gameViewer.
     */
    private void start() {
        soundEffectsHelper.release();
        soundEffectsHelper.playSound(R.raw.fight_music, false, true);

        timer = mainView.findViewById(R.id.timer);

        // Slides the activity's top bar right by its full width over 500 ms to move it out of
        // view; onDestroy plays the reverse.
        ViewGroup mainTopBar = activity.findViewById(R.id.activity_main_top_bar);
        ObjectAnimator animation = ObjectAnimator.ofFloat(mainTopBar, "translationX", 0, mainTopBar.getWidth());

        animation.setDuration(500);
        animation.start();

        Log.i("smok", "Battle start");

        konfettiView = mainView.findViewById(R.id.viewKonfetti);
        gameViewer = new GameViewer(activity, this, mainView, activityInterface.getSeed());

        // The bot team is built from the player team's average overall, using integer division.
        // Example: overalls 70, 75 and 81 sum to 226, and 226 / 3 = 75.
        int overall = 0;

        List<BattleCard> playerTeam = activityInterface.getPlayerTeam();
        for (BattleCard card : playerTeam) {
            overall += card.getOverall();
        }

        overall = overall / playerTeam.size();

        battle = new Battle(activityInterface.getSeed(),
                activityInterface.getPlayerTeam(), activityInterface.getBotTeam(overall));

        // amIFirst decides which side opens; when the player is second, Battle is told below so
        // its turn order matches.
        currentFirstTeam = activityInterface.amIFirst();


        // Online games show the countdown and use the multiplayer opponent, which needs the battle
        // id and a Cloud Functions executor. Offline games hide the timer and play against a local
        // bot over the same Battle.
        if (activityInterface.isOnlineGame()) {
            timer.setVisibility(View.VISIBLE);
            multiplayerBattle = true;

            battleOpponent = new MultiplayerBattleOpponent(FirestoreSimulationHelper.getFirestoreInstance(activity),
                    activityInterface.getBattleId(), currentFirstTeam, battle, this, new CloudFunctionExecutor(FirestoreSimulationHelper.getFirestoreFunctionsInstance(activity)));
        } else {
            battleOpponent = new BotBattleOpponent(battle, this);
            timer.setVisibility(View.GONE);
            multiplayerBattle = false;
        }

        // Must run before getCurrentAttackerCard so the first attacker is taken from the correct
        // side.
        if (!currentFirstTeam) {
            battle.setOpponentStarts();
        }

        //pierwszy atakujÄ…cy
        attackerCard = battle.getCurrentAttackerCard(currentFirstTeam);


        // Five attack slots. Slot SKIP_ATTACK_NUM (4) also serves as the skip button in
        // onAttackChosen.
        for (int i = 0; i < 5; i++) {
            final int position = i;
            gameViewer.getAttackView(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAttackChosen(position);
                }
            });
        }


        // Every portrait on both sides gets a listener. Whether a click counts is decided later in
        // onTargetClicked against the chosen attack.
        for (int i = 0; i < 5; i++) {
            addOnClickForTargets(false, i);
            addOnClickForTargets(true, i);
        }


        // Teams can have fewer than five cards; only existing positions get a small portrait.
        for (int i = 0; i < 5; i++) {
            if (battle.getTeam(true).getBattleCards().size() > i) {
                BattleCard card = battle.getTeam(true).getCard(i);
                gameViewer.initSmallPortrait(card, true, i);
            }

            if (battle.getTeam(false).getBattleCards().size() > i) {
                BattleCard card = battle.getTeam(false).getCard(i);
                gameViewer.initSmallPortrait(card, false, i);
            }
        }

        // The acting side's big portrait shows the attacker, and the other side starts on its card
        // at position 0. initBigPortrait also records these positions for later damage animations.
        initBigPortrait(currentFirstTeam, attackerCard);
        initBigPortrait(!currentFirstTeam, battle.getBattleCard(!currentFirstTeam, 0));


        highlightCurrentAttacker();


        // On the player's turn the countdown starts and the first attack is pre-selected so
        // targets are highlighted at once. A card with no attacks gets an empty info panel and no
        // highlighted slot (-1).
        if (currentFirstTeam) {
            runCounter();
            gameViewer.setAttackImages(attackerCard);

            if (attackerCard.getAttacks().isEmpty()) {
                gameViewer.initAttackInfo(activity.findViewById(R.id.right_bottom_info_container), null, attackerCard);
                gameViewer.highlightAttack(-1, attackerCard.getAttacks());
            } else {
                onAttackChosen(0);
            }

        } else {
            gameViewer.clearAttacks();
            // On the opponent's first turn the opponent is asked for the move of the card at
            // position 0. The result arrives later through onReceiveOpponentAttack.
            battleOpponent.startListenOpponentAttack(0);
        }
    }

    /**
     * Attack slot index that doubles as the skip action, and the index commenceAttack receives for
     * a skip.
     */
    private static final int SKIP_ATTACK_NUM = 4;

    /**
     * Selects an attack only while Battle is waiting for the player's move and the slot holds an
     * attack. Picking a new attack discards any targets picked for the previous one.
     */
    private void onAttackChosen(int positionInList) {
        if (battle.getState() == GameState.PLAYER_WAITING_FOR_MOVE && attackerCard.getAttacks().size() > positionInList) {
            BattleAttack attack = attackerCard.getAttack(positionInList);
            chosenAttack = attack;
            chosenAttackPosition = positionInList;
            checkedPositions.clear();

            gameViewer.initAttackInfo(activity.findViewById(R.id.right_bottom_info_container), attack, attackerCard);

            // Target side is currentFirstTeam XOR isEnemyTarget. Example: on the player's turn
            // (true), an enemy-target attack (true) highlights side false (the opponent), and a
            // friendly attack highlights the player's own side.
            highlightPortraits(attack, currentFirstTeam ^ attack.isEnemyTarget());

            gameViewer.highlightAttack(positionInList, attackerCard.getAttacks());
        }

        // Slot 4 also triggers a skip. A card with no attacks skips at once by targeting its own
        // position, while a card that has attacks first gets a confirmation dialog listing them.
        if (positionInList == SKIP_ATTACK_NUM && battle.getState() == GameState.PLAYER_WAITING_FOR_MOVE) {
            BattleAttack attack = prepareToSkip();
            if (attackerCard.getAttacks().size() == 0) {
                onTargetClicked(currentFirstTeam ^ attack.isEnemyTarget(), attackerCard.getPosition());
            } else {
                gameViewer.showMyDialogSkip(attackerCard.getAttacks());
            }
        }
    }

    /**
     * Prepares a skip as the chosen attack and removes all target highlights so no portrait click
     * can add targets to it.
     */
    private BattleAttack prepareToSkip() {
        // chosenAttackPosition is SKIP_ATTACK_NUM, so commenceAttack looks up the skip at that
        // index.
        BattleAttack attack = new BattleAttack(BattleAttackDao.getBattleAttackDef("SKIP"), 0,
                0);
        chosenAttack = attack;
        chosenAttackPosition = SKIP_ATTACK_NUM;
        checkedPositions.clear();

        gameViewer.initAttackInfo(activity.findViewById(R.id.right_bottom_info_container), attack, attackerCard);

        gameViewer.highlightAttack(SKIP_ATTACK_NUM, attackerCard.getAttacks());
        gameViewer.clearHighlightPortraits(false);
        gameViewer.clearHighlightPortraits(true);
        return attack;
    }

    /**
     * Highlights the valid targets on enemyPortraitSide for the chosen attack and clears the other
     * side.
     */
    private void highlightPortraits(BattleAttack attack, boolean enemyPortraitSide) {
        // A self attack can only target the attacker, so both sides are cleared and just its own
        // position is lit.
        if (attack.isSelf()) {
            Log.i("pablo", "ten atak jest self " + attack.getName());
            gameViewer.clearHighlightPortraits(!enemyPortraitSide);
            gameViewer.clearHighlightPortraits(enemyPortraitSide);
            List<Integer> possiblePositions = new ArrayList<>();
            possiblePositions.add(attackerCard.getPosition());
            gameViewer.highlightPortraits(enemyPortraitSide, possiblePositions);
        } else {
            Log.i("pablo", "ten atak nie jest self " + attack.getName());
            gameViewer.highlightPortraits(enemyPortraitSide, battle.getAlivePositions(enemyPortraitSide));
            gameViewer.clearHighlightPortraits(!enemyPortraitSide);
        }
    }

    /**
     * Toggles a target for the chosen attack and commits the attack once enough targets are
     * picked; clicks that fail a rule below are ignored.
     */
    private void onTargetClicked(boolean enemyPortraitSide, int positionInList) {

        // Clicks are accepted only during the player's move and after an attack is chosen, which
        // blocks clicks during animations and the opponent's turn.
        if (battle.getState() == GameState.PLAYER_WAITING_FOR_MOVE && chosenAttack != null) {
            // When the selection is already full, the attack has been committed, so further clicks
            // do nothing.
            if (checkedPositions.size() < chosenAttack.getEnemiesCount()) {
                // Java evaluates == before ^, but for booleans the result is the same as
                // (isEnemyTarget ^ currentFirstTeam) == enemyPortraitSide: the click must be on
                // the side highlighted by onAttackChosen.
                if (chosenAttack.isEnemyTarget() ^ currentFirstTeam == enemyPortraitSide) {
                    // A self attack commits on the first click on the attacker's own portrait,
                    // with that single position as the target list.
                    if (chosenAttack.isSelf()) {
                        if (attackerCard.getPosition() == positionInList) {
                            List<Integer> positions = new ArrayList<>();
                            positions.add(positionInList);
                            commenceAttack(chosenAttackPosition, positions);
                        }
                    } else {
                        // Clicks on dead cards are ignored even if the attack allows more targets.
                        BattleCard card = battle.getTeam(enemyPortraitSide).getCard(positionInList);
                        if (card.isAlive()) {
                            PortraitViewHolder portraitViewHolder = gameViewer.getPortrait(enemyPortraitSide, positionInList);
                            ViewGroup portrait = portraitViewHolder.mainView;
                            ImageView blinkView = portraitViewHolder.blinkView;

                            // A first click selects the card: its background turns red for enemy
                            // attacks or green for friendly ones, and it stops blinking.
                            if (!checkedPositions.contains(positionInList)) {
                                if (chosenAttack.isEnemyTarget()) {
                                    blinkView.setImageResource(R.drawable.red_background);
                                    gameViewer.blinkingAnimatorManager.removeFromBlink(portraitViewHolder.blinkView);
                                } else {
                                    blinkView.setImageResource(R.drawable.green_background);
                                    gameViewer.blinkingAnimatorManager.removeFromBlink(portraitViewHolder.blinkView);
                                }

                                checkedPositions.add(positionInList);

                                // Selecting a card on the side not currently acting shows it in
                                // that side's big portrait.
                                if (enemyPortraitSide != currentFirstTeam) {
                                    initBigPortrait(enemyPortraitSide, card);
                                }

                                // The attack commits once it reaches the attack's target count, or
                                // earlier when fewer cards are alive. Example: a 3-target attack
                                // against 2 alive enemies commits after the second pick. A copy is
                                // passed so that later clears of checkedPositions do not change
                                // the list given to the opponent and to Battle.
                                int minNeeded = Math.min(chosenAttack.getEnemiesCount(), battle.getAlivePositions(enemyPortraitSide).size());
                                if (minNeeded == checkedPositions.size()) {
                                    commenceAttack(chosenAttackPosition, new ArrayList<>(checkedPositions));
                                }

                            } else {
                                // A second click deselects: the position is removed by value (not
                                // by index), and the card returns to white and blinking.
                                checkedPositions.remove(Integer.valueOf(positionInList));
                                gameViewer.blinkingAnimatorManager.addToBlink(blinkView);
                                blinkView.setImageResource(R.drawable.white_background);

                                // After a deselect on the non-acting side, the big portrait falls
                                // back to the most recently picked card that is still selected. It
                                // is left unchanged when nothing remains.
                                if (enemyPortraitSide != currentFirstTeam) {
                                    if (checkedPositions.size() != 0) {
                                        BattleTeam team = battle.getTeam(enemyPortraitSide);
                                        BattleCard biggestPositionCard = team.getCard(checkedPositions.get(checkedPositions.size() - 1));
                                        initBigPortrait(enemyPortraitSide, biggestPositionCard);
                                    }
                                }

                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * First phase of each turn: lets Battle apply the attacker's ongoing effects, animates their
     * damage, then continues with finishShowingPreAttack.
     */
    private void doPreAttack() {

        Log.i("smok", "current round = " + battle.getCurrentRound());
        if (attackerCard != null) {
            Log.i("smok", "current round old = " + attackerCard.getPosition());
        }
        int currentRound = battle.getCurrentRound();
        // A missing or dead attacker gets no effect processing; Battle only records the skip and
        // the turn moves straight on.
        if (attackerCard != null && attackerCard.isAlive()) {
            System.out.println(attackerCard.getName() + " ma efekty " + attackerCard.getEffectCodes());
            // Effect sounds are played only while the fragment is active and resumed, so a
            // backgrounded battle stays silent.
            PreAttackResult preAttackResult = battle.preAttack(currentFirstTeam, currentRound, new Battle.OnApplyEffect() {
                @Override
                public void onApplyEffect(BattleSpecialEffect specialEffect) {
                    if (specialEffect.getSpecialEffect().getSoundResId() != null) {
                        if (isInActiveState() && isResumed()) {
                            playQuickSound(specialEffect.getSpecialEffect().getSoundResId());
                        }
                    }
                }
            });
            List<PreAttackEvent> attackEvents = preAttackResult.attackEvents;

            List<Animator> animators = new ArrayList<>();
            // Each effect event animates the small and big HP bars over 1000 ms and shows its
            // number on both the small portrait and the acting side's big damage text.
            for  (PreAttackEvent event : attackEvents) {
                if (event.getDamage() != 0) {
                    PortraitViewHolder portraitViewHolder = gameViewer.getPortrait(currentFirstTeam, attackerCard.getPosition());
                    Animator progressBarAnimator = gameViewer.getProgressAnimator(portraitViewHolder.progressBar,
                            attackerCard.getHpProgress(), currentFirstTeam, attackerCard, true);
                    progressBarAnimator.setDuration(1000);
                    ProgressBar progressBarBig = (currentFirstTeam ? mainView.findViewById(R.id.portrait_lower)
                            : mainView.findViewById(R.id.portrait)).findViewById(R.id.progress_bar);
                    Animator progressBarAnimatorBig = gameViewer.getProgressAnimator(progressBarBig,
                            attackerCard.getHpProgress(), currentFirstTeam, attackerCard, true);
                    progressBarAnimatorBig.setDuration(1000);
                    animators.add(progressBarAnimatorBig);


                    portraitViewHolder.setHpText(attackerCard.getCurrentHp(), attackerCard.getHp());
                    Animator damageNumberAnimator = getDamageTextAnimator(portraitViewHolder,event.getDamage(), null, null, false, false, false);
                    animators.add(damageNumberAnimator);

                    Animator damageNumberBigAnimator = getDamageTextAnimator(portraitViewHolder, event.getDamage(), null, currentFirstTeam ? mainView.findViewById(R.id.damage_text_lower)
                            : mainView.findViewById(R.id.damage_text_upper), false, false, false);
                    animators.add(damageNumberBigAnimator);
                    animators.add(progressBarAnimator);
                } else {
                    PortraitViewHolder portraitViewHolder = gameViewer.getPortrait(currentFirstTeam, attackerCard.getPosition());
                    Animator progressBarAnimator = gameViewer.getProgressAnimator(portraitViewHolder.progressBar,
                            attackerCard.getHpProgress(), currentFirstTeam, attackerCard, true);
                    progressBarAnimator.setDuration(1000);
                    ProgressBar progressBarBig = (currentFirstTeam ? mainView.findViewById(R.id.portrait_lower)
                            : mainView.findViewById(R.id.portrait)).findViewById(R.id.progress_bar);
                    Animator progressBarAnimatorBig = gameViewer.getProgressAnimator(progressBarBig,
                            attackerCard.getHpProgress(), currentFirstTeam, attackerCard, true);
                    progressBarAnimatorBig.setDuration(1000);
                    animators.add(progressBarAnimatorBig);


                    portraitViewHolder.setHpText(attackerCard.getCurrentHp(), attackerCard.getHp());
                    Animator damageNumberAnimator = getDamageTextAnimator(portraitViewHolder,event.getDamage(), new StunEffect(2), null, false, true, false);
                    animators.add(damageNumberAnimator);

                    Animator damageNumberBigAnimator = getDamageTextAnimator(portraitViewHolder,event.getDamage(), new StunEffect(2), currentFirstTeam ? mainView.findViewById(R.id.damage_text_lower)
                            : mainView.findViewById(R.id.damage_text_upper), false, true, false);
                    animators.add(damageNumberBigAnimator);
                    animators.add(progressBarAnimator);
                }

                Log.i("smok", attackerCard.getName() + " ma efekt " + event.getEffectName() + " efekt zadaje mu " + event.getDamage()
                        + " czy si\u0119 zakonczy\u0142" + !event.isEffectActive());
            }


            // All effect animations play together. The turn continues only from the end listener,
            // so the next step waits for them to finish.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.addListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // If the fragment has been left, the turn loop stops here and no further
                    // battle step runs.
                    if (!isInActiveState()) {
                        return;
                    }

                    // Here currentRound is used as the attacker's position index. A card killed by
                    // its own effects has its effects cleared and both portraits redrawn.
                    if (!battle.isCardAlive(currentFirstTeam, currentRound)) {
                        Log.i("smok", attackerCard.getName() + " zako\u0144czy\u0142 gr\u0119 po PreAttack");
                        initBigPortrait(currentFirstTeam, attackerCard);
                        attackerCard.removeAllEffects();
                        gameViewer.initSmallPortrait(attackerCard, currentFirstTeam, currentRound);
                    }

                    if (preAttackResult.skipAttack) {
                        Log.i("smok", "kolejka " + attackerCard.getName() + " jest pomini\u0119ta");
                    }
                    finishShowingPreAttack(preAttackResult.skipAttack);
                }
            });

            animatorSet.start();

        } else {
            // Keeps Battle's turn bookkeeping in step with the skipped pre-attack; the skip flag
            // is false because the later attack step already handles a dead or missing attacker.
            battle.skipDefeatedPreAttack(currentFirstTeam, currentRound);
            finishShowingPreAttack(false);
        }
    }

    /**
     * Builds one damage label animation on the portrait. When textView is given, the label is also
     * shown on that big-portrait text.
     */
    private Animator getDamageTextAnimator(PortraitViewHolder portraitViewHolder,int damage, SpecialEffect effect,
                                           TextView textView,boolean isDead,boolean cleanSkipTurn, boolean isDef) {
        Animator damageNumberAnimator;
        String damageStr;
        // Nonzero damage is shown as its absolute value, and the sign goes in the first flag.
        // Example: -15 shows "15" with the flag true, and 40 shows "40" with it false.
        if (damage != 0) {
            Log.i("smock","wchodze do damage jest: ");
            damageStr = String.valueOf(Math.abs(damage));
            damageNumberAnimator = portraitViewHolder.getDamageTextAnimator(damage < 0, damageStr, effect, textView,isDead,cleanSkipTurn,isDef);
        } else {
            Log.i("smock","wchodze do damage 0 ");
            // Zero damage shows the effect's code as text, or no text when there is no effect.
            damageNumberAnimator = portraitViewHolder.getDamageTextAnimator(false, effect != null ? effect.getCode() : null, effect, textView,isDead,cleanSkipTurn,isDef);
        }
        return damageNumberAnimator;
    }

    /**
     * Bridges the pre-attack phase to the move. The battle may already be won, the turn may be
     * skipped, or the player or the opponent moves next.
     */
    private void finishShowingPreAttack(boolean skippedTurn) {
        // A battle finished early (the opponent left) already shows its end screen.
        if (battle.getState() == GameState.FINISH) {
            return;
        }
        // Effects alone can end the battle, so game over is checked before any move is offered.
        if (battle.isGameOver()) {
            gameViewer.showGameOver(battle.hasFirstTeamWon(), konfettiView,
                    battle.getAliveCards(true).size(), battle.getAliveCards(false).size(),
                    EndGameEvent.DEFEAT_ALL_ENEMIES);

            finishTutorial(battle.hasFirstTeamWon());
        } else {
            // Must run before a move is offered so that Battle's state allows the next attack.
            battle.finishShowingPreAttack(currentFirstTeam);

            if (currentFirstTeam) {
                // The player's turn is passed through commenceAttack with no targets when the
                // attacker is gone or stunned. That path only tells Battle to skip and advances
                // the round.
                if (attackerCard == null || !attackerCard.isAlive() || skippedTurn) {
                    commenceAttack(0, null);
                } else {
                    runCounter();
                    gameViewer.setAttackImages(attackerCard);

                    if (attackerCard.getAttacks().isEmpty()) {
                        gameViewer.initAttackInfo(activity.findViewById(R.id.right_bottom_info_container), null, attackerCard);
                        gameViewer.highlightAttack(-1, attackerCard.getAttacks());
                    } else {
                        onAttackChosen(0);
                    }
                }
            } else {
                // On the opponent's turn a skip is resolved locally in the same way, and otherwise
                // the opponent is asked for its move.
                makeOpponentMove(skippedTurn);
            }
        }
    }

    /**
     * Resolves a move in Battle, animates it, and then advances through finishShowingAttack. A
     * null position list means "no move", which only records a skip.
     */
    private void commenceAttack(int attackNum, List<Integer> positionsToAttack) {

        // In the tutorial, committing the first attack ends the CLICK_ATTACK step and hides its
        // hint.
        if (activityInterface.isTutorialActive()) {
            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());
            if (activityInterface.getTutorialPhase() == TutorialPhase.CLICK_ATTACK) {

                activityInterface.setTutorialPhase(TutorialPhase.FIGHT);

                TutorialHelper.hideTutorial(mainView);
            }
        }

        // Only the player's own committed moves are forwarded to the opponent; moves that arrived
        // from the opponent are not sent back.
        if (currentFirstTeam && positionsToAttack != null) {
            battleOpponent.onReceiveAttack(new AttackInfo(attackNum, positionsToAttack));
        }

        // The countdown and all selection highlights end as soon as a move is committed, so
        // timeouts and clicks cannot act on it again.
        stopCounter();
        gameViewer.clearAttacks();
        gameViewer.clearHighlightPortraits(true);
        gameViewer.clearHighlightPortraits(false);


        // Battle.attack runs only for a live attacker without a skip effect that has targets.
        // Every other case goes to skipDefeatedAttack.
        if (attackerCard != null && attackerCard.isAlive() && !attackerCard.hasSkipEffect() && positionsToAttack != null) {
            gameViewer.showWeaponAttack(currentFirstTeam, attackerCard.getAttack(attackNum));

            // Decides whether the big-portrait damage label is also shown on the big damage text
            // view.
            boolean enemyPortraitSide = attackerCard.getAttack(attackNum).isEnemyTarget();

            // Battle applies the move and returns one AttackEvent per affected card; the portraits
            // are updated from these events after the state has changed.
            List<AttackEvent> attackEvents = battle.attack(currentFirstTeam, attackerCard.getPosition(), positionsToAttack, attackNum);

            List<Animator> animators = new ArrayList<>();
            // A skip shows a single zero-damage event on the attacker's own big portrait instead
            // of per-target animations.
            if (attackerCard.getAttack(attackNum).skip()) {
                animators.addAll(getDamageAnimators(new AttackEvent(true, attackerCard, 0, false),
                        attackerCard, gameViewer.getMainPortrait(true), true, false, true, true));
            } else {
                // Each defender gets damage and HP animations on its small portrait.
                for  (AttackEvent cardPositionPair : attackEvents) {
                    BattleCard defender = cardPositionPair.getDefender();
                    PortraitViewHolder portraitViewHolder = gameViewer.getPortrait(cardPositionPair.isFirstTeam(), defender.getPosition());
                    boolean noDamage = attackerCard.getAttack(attackNum).isNoDamage();

                    animators.addAll(getDamageAnimators(cardPositionPair, defender, portraitViewHolder, false, !defender.isAlive(), noDamage, false));
                    // The defender's big portrait is animated too when it currently shows that
                    // defender, as recorded by initBigPortrait for the lower (first) and upper
                    // sides.
                    if (cardPositionPair.isFirstTeam() && defender.getPosition() == lowerPortraitPosition
                            || !cardPositionPair.isFirstTeam() && defender.getPosition() == upperPortraitPosition) {
                        animators.addAll(getDamageAnimators(cardPositionPair, defender, gameViewer.getMainPortrait(cardPositionPair.isFirstTeam()),
                                enemyPortraitSide, !defender.isAlive(), noDamage, false));
                    }

                    // Defenders killed by this attack are greyed out and lose their effects, so no
                    // effect applies to them in later pre-attack phases.
                    if (!defender.isAlive()) {
                        gameViewer.greyOutDefender(cardPositionPair.isFirstTeam(), defender.getPosition());
                        defender.removeAllEffects();
                    }
                }
            }
            // Effect icons on every portrait are refreshed, since an attack can add or remove
            // effects on any card.
            refreshSpecialEffects();


            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            // The attack animations play together over a shared 1000 ms, and the next turn starts
            // only in the end listener.
            animatorSet.setDuration(1000);

            animatorSet.addListener(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (isInActiveState()) {
                        finishShowingAttack();
                    }
                }
            });

            animatorSet.start();
        } else {
            // Battle still needs the skipped attack recorded so its round state advances the same
            // way as after a real attack.
            battle.skipDefeatedAttack(currentFirstTeam, battle.getCurrentRound());
            finishShowingAttack();
        }
    }

    /**
     * Builds the animations for one AttackEvent on one portrait: the damage label, plus the HP
     * text and progress bar unless mainPortrait is set.
     */
    private List<Animator> getDamageAnimators(AttackEvent attackEvent, BattleCard defender,
                                              PortraitViewHolder portraitViewHolder, Boolean enemyPortraitSide, boolean isDead, boolean cleanSkipTurn, boolean mainPortrait) {
        List<Animator> animators = new ArrayList<>();

        // With mainPortrait the label goes to the acting side's big damage text; otherwise it goes
        // to the other side's. Example: on the player's turn these are the lower and upper texts
        // respectively.
        TextView bigDamageText = mainPortrait ? currentFirstTeam ? mainView.findViewById(R.id.damage_text_lower)
                : mainView.findViewById(R.id.damage_text_upper) : (currentFirstTeam ? mainView.findViewById(R.id.damage_text_upper)
                : mainView.findViewById(R.id.damage_text_lower));

        // The big damage text gets the label only when enemyPortraitSide is true; otherwise the
        // label stays on the portrait alone.
        if (enemyPortraitSide) {
            Animator animator = getDamageTextAnimator(portraitViewHolder, attackEvent.getDamage(),attackEvent.getAppliedEffect() , bigDamageText,isDead,cleanSkipTurn,mainPortrait);
            animators.add(animator);
        } else {
            Animator animator = getDamageTextAnimator(portraitViewHolder, attackEvent.getDamage(),attackEvent.getAppliedEffect(), null,isDead,cleanSkipTurn,mainPortrait);
            animators.add(animator);
        }

        // The skip case (mainPortrait) shows only a label, because no HP changed.
        if (!mainPortrait) {
            portraitViewHolder.setHpText(defender.getCurrentHp(), defender.getHp());
            Log.i("pablo", "getDamageAnimators");
            Animator progressBarAnimator = gameViewer.getProgressAnimator(portraitViewHolder.progressBar,
                    defender.getHpProgress(), !currentFirstTeam, defender, enemyPortraitSide);
            animators.add(progressBarAnimator);
        }

        return animators;
    }

    /**
     * End of a turn: hides the weapon, stops on game over, or else advances Battle to the next
     * round and starts the next turn's pre-attack.
     */
    private void finishShowingAttack() {
        gameViewer.hideWeapon();

        // A battle finished early (the opponent left) already shows its end screen.
        if (battle.getState() == GameState.FINISH) {
            return;
        }
        if (battle.isGameOver()) {
            gameViewer.showGameOver(battle.hasFirstTeamWon(), konfettiView,
                    battle.getAliveCards(true).size(), battle.getAliveCards(false).size(),
                    EndGameEvent.DEFEAT_ALL_ENEMIES);

            finishTutorial(battle.hasFirstTeamWon());
        } else {
            // These Battle calls must run before changeCurrentAttacker, which reads the next
            // attacker from Battle for the flipped side.
            battle.finishShowingAttack(currentFirstTeam);
            battle.nextRound(currentFirstTeam);

            changeCurrentAttacker();
            doPreAttack();
        }
    }

    /**
     * Ends the tutorial after its battle and shows a victory or defeat message. This happens only
     * when the phase is FIGHT, so it runs once.
     */
    private void finishTutorial(boolean wonGame) {
        if (activityInterface.isTutorialActive()) {

            int str = R.string.tutorial_finish_victory;

            if (wonGame) {
                str = R.string.tutorial_finish_victory;
            } else {
                str = R.string.tutorial_finish_lost;
            }

            Log.i("smok", "packMenuFragment " + activityInterface.getTutorialPhase());
            // Marks the tutorial finished for both the event service and the saved game stats
            // before showing the closing hint.
            if (activityInterface.getTutorialPhase() == TutorialPhase.FIGHT) {
                activityInterface.setTutorialPhase(TutorialPhase.FINISHED);

                EventService eventService = new EventService((MainActivity) activity);
                eventService.onTutorialFinished();

                ((MainActivity) activity).getStateManager().getStateServiceGameStats().setTutorialFinished();


                TutorialHelper.makeTutorial(activity, null, mainView,
                        str, 0.85f, 1.0f, false,
                        0.8f, true, "leia", false, false);
            }
        }
    }

    /**
     * Hands the turn to the other side and clears every trace of the previous attack choice.
     */
    private void changeCurrentAttacker() {
        checkedPositions.clear();
        // Clearing chosenAttack stops onTargetClicked from accepting clicks until a new attack is
        // chosen.
        currentFirstTeam = !currentFirstTeam;
        this.chosenAttack = null;
        this.chosenAttackPosition = -1;
        this.attackerCard = battle.getCurrentAttackerCard(currentFirstTeam);

        // A dead or missing next attacker is neither drawn nor highlighted; doPreAttack then skips
        // its turn.
        if (attackerCard != null && attackerCard.isAlive()) {
            initBigPortrait(currentFirstTeam, attackerCard);
            highlightCurrentAttacker();
        }
    }

    /**
     * Shows a card in a big portrait and remembers its position; first selects the lower portrait.
     * commenceAttack relies on these stored positions.
     */
    private void initBigPortrait(boolean first, BattleCard card) {

        if (first) {
            lowerPortraitPosition = card.getPosition();
        } else {
            upperPortraitPosition = card.getPosition();
        }

        gameViewer.initBigPortrait(first, card);
    }

    /**
     * Starts the opponent's move. A dead or stunned card is skipped locally, and otherwise the
     * opponent is asked for the move of the card at its position.
     */
    private void makeOpponentMove(boolean skippedTurn) {

        if (attackerCard == null || !attackerCard.isAlive() || skippedTurn) {
            commenceAttack(0, null);
        } else {
            // The attacker's position tells the opponent which card's move to deliver or wait for.
            int idx = attackerCard.getPosition();
            battleOpponent.startListenOpponentAttack(idx);
        }
    }

    /**
     * Called by the opponent with its chosen attack slot and target positions for the current
     * attackerCard.
     */
    @Override
    public void onReceiveOpponentAttack(AttackInfo attackInfo) {
        Log.i("smok", "onReceiveOpponentAttack: " + attackInfo.attackNum + " " + attackInfo.positionsToAttack
                +" "+attackerCard.getName());
        // A move that arrives for a card that is already dead is treated as a skip.
        if (!attackerCard.isAlive()) {
            commenceAttack(0, null);
        } else {
            // For enemy-target moves the first targeted player card is shown in the lower big
            // portrait, so its damage is animated there.
            if (attackerCard.getAttack(attackInfo.attackNum).isEnemyTarget()) {
                BattleCard selectedCard = battle.getTeam(true).getCard(attackInfo.positionsToAttack.get(0));
                initBigPortrait(true, selectedCard);
            }
            commenceAttack(attackInfo.attackNum, attackInfo.positionsToAttack);
        }

    }

    /**
     * Ends an unfinished battle as a player win. Listening, the countdown and blinking stop first
     * so no later callback changes the finished screen.
     */
    @Override
    public void onOpponentLeave() {
        if (!battle.isGameOver()) {
            battle.finish();
            battleOpponent.stopListen();
            stopCounter();
            gameViewer.blinkingAnimatorManager.stop();

            gameViewer.showGameOver(true, konfettiView,
                    battle.getAliveCards(true).size(), battle.getAliveCards(false).size(),
                    EndGameEvent.LEFT_GAME);
        }
    }

    /**
     * Called by the opponent when no reply arrives in time. opponentLeft tells a departure apart
     * from a lost connection.
     */
    @Override
    public void onTimeout(boolean opponentLeft) {

        // Ignored when the fragment is inactive. A lost connection without the opponent leaving
        // finishes the battle and returns to the previous screen.
        if (isInActiveState()) {
            if (opponentLeft) {
                onOpponentLeave();
            } else {
                battle.finish();
                ((MainActivity) activity).showToast("Connection lost!");
                activityInterface.goBack();
            }
        }
    }

    /**
     * Highlights the attacker's portrait on the acting side; callers must make sure attackerCard
     * is not null.
     */
    private void highlightCurrentAttacker() {
        gameViewer.highlightCurrentAttacker(currentFirstTeam, attackerCard.getPosition());
    }

    /**
     * Copies each card's current effects onto its small portrait for up to five cards per team.
     */
    private void refreshSpecialEffects() {
        for (int i = 0; i < 5; i++) {
            if (battle.getTeam(true).getBattleCards().size() > i) {
                BattleCard card = battle.getBattleCard(true, i);
                gameViewer.getPortrait(true, i).setEffects(card.getEffects());
            }

            if (battle.getTeam(false).getBattleCards().size() > i) {
                BattleCard card = battle.getBattleCard(false, i);
                gameViewer.getPortrait(false, i).setEffects(card.getEffects());
            }
        }
    }

    /**
     * Captures side and position as finals, so each portrait reports its own slot to
     * onTargetClicked.
     */
    private void addOnClickForTargets(final boolean first, final int position) {
        gameViewer.getPortrait(first, position).mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTargetClicked(first, position);
            }
        });
    }

    /**
     * Commits the prepared skip by clicking the attacker's own portrait on side true. It only acts
     * when chosenAttack is already set, as after prepareToSkip.
     */
    public void skipTurn() {
        onTargetClicked(true, attackerCard.getPosition());
    }

    /**
     * Starts the turn countdown in online games only; offline turns have no time limit.
     */
    public void runCounter() {
        if (multiplayerBattle) {
            timerStarted = true;
            // Ticks every 200 ms, so the shown second updates promptly.
            countDownTimer = new CountDownTimer(TURN_DURATION * 1000, 200) {

                public void onTick(long millisUntilFinished) {
                    Log.i("smok", "on Tick");
                    // Remaining time is rounded to whole seconds. Example: 7400 ms shows "7" and
                    // stores 10 - 7 = 3 seconds elapsed.
                    time = Math.round((float) millisUntilFinished / 1000.0f);
                    setTimerText(String.valueOf(time));
                    time = TURN_DURATION - time;
                }

                // When time runs out during the player's move, the turn is skipped as if the
                // player chose the skip slot. The check on state and activity keeps it from acting
                // after a move was committed or the screen was left.
                public void onFinish() {
                    time = TURN_DURATION;
                    if (battle.getState() == GameState.PLAYER_WAITING_FOR_MOVE && isInActiveState()) {
                        prepareToSkip();
                        skipTurn();
                    }
                    setTimerText("");
                }
            }.start();
        }
    }


    /**
     * Cancels the running countdown and clears its text; offline battles never start one, so
     * nothing is done.
     */
    public void stopCounter() {
        if (multiplayerBattle) {
            timerStarted = false;

            setTimerText("");

            if(countDownTimer!=null) {
                countDownTimer.cancel();
            }
        }
    }

    public void setTimerText(String timerText) {
        timer.setText(timerText);
    }

    /**
     * Restores the main music and top bar and stops sounds, opponent listening and the countdown.
     */
    public void onDestroy() {
        super.onDestroy();

        ((MainActivity) activity).fadeInMainSound();

        if (soundEffectsHelper != null) {
            soundEffectsHelper.release();
        }

        // Leaving before the battle ends tells the opponent, so the other side is not left waiting
        // for moves.
        if (battleOpponent != null) {
            battleOpponent.stopListen();
            if (!battle.isGameOver()) {
                battleOpponent.leave();
            }
        }

        // Slides the top bar back from its full width to 0, reversing the animation played in
        // start().
        ViewGroup mainTopBar = activity.findViewById(R.id.activity_main_top_bar);
        ObjectAnimator animation = ObjectAnimator.ofFloat(mainTopBar, "translationX", mainTopBar.getWidth(), 0);

        animation.setDuration(500);
        animation.start();

        stopCounter();
    }


    /**
     * Lets the host ask whether the battle has ended, for example before navigating away.
     */
    public boolean isGameOver() {
        return battle.isGameOver();
    }


    /**
     * Pauses battle sounds together with the fragment; onResume resumes them.
     */
    @Override
    public void onPause() {
        super.onPause();
        soundEffectsHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        soundEffectsHelper.resume();

    }
}
