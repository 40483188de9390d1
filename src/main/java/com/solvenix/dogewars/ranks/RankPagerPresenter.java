/*
 * Answers RankPagerAdapter's callbacks from persisted rank state and the task service. Rank, XP
 * and skip count come from StateServiceRanks, while tasks are looked up per slot and rank in
 * GameTaskService. Rewards credit coins through MainActivity and XP through the state service;
 * rank-up resets XP, last XP and the skip count.
 */
package com.solvenix.dogewars.ranks;

import com.solvenix.dogewars.app.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class RankPagerPresenter implements RankPagerAdapter.ActivityInterface {

    private MainActivity mainActivity;
    private StateServiceRanks stateServiceRanks;
    private GameTaskService gameTaskService;
    /**
     * Skips allowed per rank; rankUp resets the counter through clearSkipped.
     */
    private static final int MAX_SKIPPED = 100;

    public RankPagerPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.stateServiceRanks = mainActivity.getStateManager().getStateServiceRanks();
        this.gameTaskService = mainActivity.getAppManager().getGameTaskService();
    }

    @Override
    public void rankUp(int newRank) {
        stateServiceRanks.setRank(newRank);
        stateServiceRanks.setXp(0);
        stateServiceRanks.setLastXp(0);
        stateServiceRanks.clearSkipped();
    }

    @Override
    public List<GameTaskItem> getTaskList() {
        List<GameTaskItem> taskList = new ArrayList<>();
        int rank = stateServiceRanks.getRank();
        // Always three tasks, one per slot, for the rank stored at call time.
        for (int i = 0; i < 3; i++) {
            taskList.add(gameTaskService.getTaskAt(i, rank));
        }
        return taskList;
    }

    @Override
    public int getCurrentXp() {
        // Narrowed to int because the adapter does its progress math in int.
        return (int) stateServiceRanks.getXp();
    }

    @Override
    public GameTaskItem giveRewards(int position) {
        int rank = stateServiceRanks.getRank();
        // The finished task is read before getNewTaskAt replaces the slot, so its rewards are
        // credited first.
        GameTaskItem taskAt = gameTaskService.getTaskAt(position, rank);
        mainActivity.addCoins(taskAt.cashReward);
        stateServiceRanks.addXP(taskAt.xpReward);

        return gameTaskService.getNewTaskAt(position, rank);
    }

    @Override
    public GameTaskItem cancelTask(int position) {
        // Checked before incrementing, so counts 0 through 99 pass and the hundredth skip is the
        // last allowed.
        if(stateServiceRanks.getSkipped() >= MAX_SKIPPED){
            return null;
        }
        stateServiceRanks.increaseSkippedTasks();
        int rank = stateServiceRanks.getRank();

        return gameTaskService.getNewTaskAt(position, rank);
    }
    public void setXp(int xp){
        stateServiceRanks.setXp(xp);
    }
}
