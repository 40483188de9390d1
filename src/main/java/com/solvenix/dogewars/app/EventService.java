/*
 * Turns game events into achievement progress and announces achievements as they complete. Each
 * event method decides whether the event counts, then calls incObjective, which adds to the stored
 * count for one AchievementType and at once runs showObjectivesIfFinished for that same type. That
 * check walks the achievements of the type. For each one whose count has reached its total and
 * that is neither shown nor claimed, it shows a top-sheet toast through the MainActivity and marks
 * it shown, so a completed achievement is announced once.
 */
package com.solvenix.dogewars.app;

import com.solvenix.dogewars.achievements.Achievement;
import com.solvenix.dogewars.achievements.AchievementDao;
import com.solvenix.dogewars.achievements.AchievementProgressDao;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;
import com.solvenix.dogewars.game2048.logic.Board;
import com.solvenix.dogewars.inventory.InventoryCard;
import com.solvenix.dogewars.items.Card;
import com.solvenix.dogewars.items.Rarity;
import com.solvenix.dogewars.packs.Pack;

import java.util.ArrayList;
import java.util.List;

public class EventService {
    private MainActivity mainActivity;
    private AchievementTypeProgressDao achievementTypeProgressDao;

    public EventService(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        achievementTypeProgressDao = new AchievementTypeProgressDao(mainActivity);
    }

    public void packOpened(Pack pack, Card card) {
        incObjective(AchievementType.PACK_OPEN, 1);
        // One pack can add to two objectives: a card with overall 90 increments both PACK_OPEN and
        // OVERALL_90, while one with 89 increments only PACK_OPEN.
        if (card.overall >= 90) {
            incObjective(AchievementType.OVERALL_90, 1);
        }
    }

    public void shipCaseOpened() {
        incObjective(AchievementType.FS_PACK_OPEN, 1);
    }

    public void tile2048Reached(Board board) {
        // Counts only when getMaxTile returns 11 or more.
        if (board.getMaxTile() >= 11) {
            incObjective(AchievementType.TILE_2048, 1);
        }
    }

    public void memoryFinished(int moves) {
        if (moves <= 10) {
            incObjective(AchievementType.MEMORY_10, 1);
        }
    }

    public void onDailyRewardRecieved() {
        incObjective(AchievementType.DAILY_REWARDS_CLAIMED, 1);
    }

    public void onBattleWin() {
        incObjective(AchievementType.FAST_BATTLES, 1);
    }

    public void onDailyReward7Recieved() {
        incObjective(AchievementType.DAILY_REWARDS_7, 1);
    }

    public void onCodeRedeemed() {
        incObjective(AchievementType.CODES_CLAIMED, 1);
    }

    public void onTutorialFinished() {
        incObjective(AchievementType.TUTORIAL_FINISHED, 1);
    }

    public void onAddCardToSquad(InventoryCard[] cards) {
        // Null squad slots are skipped, and the objective counts only when exactly five non-null
        // cards are MYTHIC, so four mythics plus an empty slot do not count.
        int counter = 0;
        for (InventoryCard inventoryCard : cards) {
            if (inventoryCard != null) {
                if (inventoryCard.card.rarity == Rarity.MYTHIC) {
                    counter++;
                }
            }
        }
        if (counter == 5) {
            incObjective(AchievementType.SQUAD_GOLD, 1);
        }
    }

    public void showObjectivesIfFinished(AchievementType achievementType) {
        // Filtered first so the progress checks below run only for achievements of the type that
        // just changed.
        List<Achievement> list = new ArrayList<>();
        for (Achievement achievement : AchievementDao.getInstance().getAchievementsList()) {
            if (achievement.achievementType == achievementType) {
                list.add(achievement);
            }
        }
        for (Achievement achievement : list) {
            // Reaching the total already counts as finished: with total 10, count 10 shows the
            // toast, and a later increment to 11 is skipped because the shown flag is now set.
            if (achievement.progressProvider.getCount(mainActivity) >= achievement.progressProvider.getTotal(mainActivity)) {
                if (!new AchievementProgressDao(mainActivity).getShown(achievement.code)
                        && !new AchievementProgressDao(mainActivity).getClaimed(achievement.code)) {
                    mainActivity.showTopSheet(new TopSheetToaster.TopSheetToast(mainActivity.getString(achievement.descResId), achievement.imageResId, true));
                    // Marking shown right after showing keeps later increments of the same type
                    // from repeating the toast.
                    new AchievementProgressDao(mainActivity).setStatusShown(achievement.code);
                }
            }
        }
    }

    public void incObjective(AchievementType objectiveType, int value) {
        achievementTypeProgressDao.increaseObjectiveCount(objectiveType, value);
        showObjectivesIfFinished(objectiveType);
    }

    /**
     * Stores an absolute count instead of adding to it, then runs the same completion check as
     * incObjective.
     */
    public void setObjective(AchievementType objectiveType, int value) {
        achievementTypeProgressDao.setObjectiveCount(objectiveType, value);
        showObjectivesIfFinished(objectiveType);
    }
}
