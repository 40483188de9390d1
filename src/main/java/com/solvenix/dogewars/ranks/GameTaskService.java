package com.solvenix.dogewars.ranks;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.achievements.AchievementType;
import com.solvenix.dogewars.achievements.AchievementTypeProgressDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Hands out the rank tasks. Each of the three slots holds one task, kept in the "gameTasks"
 * preferences: the counter it follows (an AchievementType counted by EventService), the amount
 * asked, the counter's value when the task was given and the rank it was given for. Progress is
 * how far that counter has moved since. A slot given for another rank gets a new task.
 */
public class GameTaskService {

    private static final String PREF_NAME = "gameTasks";

    /**
     * Task kinds: the counter, the text (one int arg: the amount), the amount at rank 0 and the
     * rewards at rank 0. Amounts and rewards grow with the rank.
     */
    private static final TaskKind[] TASK_KINDS = new TaskKind[]{
            new TaskKind(AchievementType.PACK_OPEN, R.string.task_open_packs, 3, 20, 100),
            new TaskKind(AchievementType.FS_PACK_OPEN, R.string.task_open_ship_cases, 1, 25, 150),
            new TaskKind(AchievementType.TILE_2048, R.string.task_reach_2048, 1, 60, 500),
            new TaskKind(AchievementType.MEMORY_10, R.string.task_memory_10, 1, 40, 300),
            new TaskKind(AchievementType.DAILY_REWARDS_CLAIMED, R.string.task_daily_rewards, 1, 15, 100),
            new TaskKind(AchievementType.FAST_BATTLES, R.string.task_win_battles, 2, 30, 200),
            new TaskKind(AchievementType.OVERALL_90, R.string.task_overall_90, 1, 50, 400),
    };

    private static final int SLOTS = 3;

    private Context context;
    private AchievementTypeProgressDao achievementTypeProgressDao;
    private Random random = new Random();

    public GameTaskService(Context context) {
        this.context = context;
        this.achievementTypeProgressDao = new AchievementTypeProgressDao(context);
    }

    /**
     * The task in slot position (0..2) for the given rank, with its current progress. An empty
     * slot, or one given for another rank, first gets a new task.
     */
    public GameTaskItem getTaskAt(int position, int rank) {
        SharedPreferences prefs = getPrefs();
        TaskKind kind = findKind(prefs.getString(key(position, "type"), null));
        if (kind == null || prefs.getInt(key(position, "rank"), -1) != rank) {
            return getNewTaskAt(position, rank);
        }
        return createItem(kind, rank, prefs.getInt(key(position, "all"), 1), prefs.getInt(key(position, "start"), 0));
    }

    /**
     * Replaces the task in slot position with a new one for the given rank and returns it. The new
     * task is of a kind none of the three slots holds now, so a skipped task is never handed back.
     */
    public GameTaskItem getNewTaskAt(int position, int rank) {
        SharedPreferences prefs = getPrefs();
        List<String> taken = new ArrayList<>();
        for (int i = 0; i < SLOTS; i++) {
            taken.add(prefs.getString(key(i, "type"), null));
        }
        List<TaskKind> free = new ArrayList<>();
        for (TaskKind kind : TASK_KINDS) {
            if (!taken.contains(kind.type.name())) {
                free.add(kind);
            }
        }
        TaskKind kind = free.get(random.nextInt(free.size()));
        int all = kind.amount * (rank + 1);
        int start = achievementTypeProgressDao.getObjectiveCount(kind.type);

        prefs.edit()
                .putString(key(position, "type"), kind.type.name())
                .putInt(key(position, "all"), all)
                .putInt(key(position, "start"), start)
                .putInt(key(position, "rank"), rank)
                .commit();

        return createItem(kind, rank, all, start);
    }

    private GameTaskItem createItem(TaskKind kind, int rank, int all, int start) {
        GameTaskItem item = new GameTaskItem();
        item.description = context.getString(kind.descResId, all);
        item.all = all;
        int done = achievementTypeProgressDao.getObjectiveCount(kind.type) - start;
        item.progress = Math.max(0, Math.min(done, all));
        item.xpReward = kind.xpReward * (rank + 1);
        item.cashReward = kind.cashReward * (rank + 1);
        return item;
    }

    private TaskKind findKind(String type) {
        for (TaskKind kind : TASK_KINDS) {
            if (kind.type.name().equals(type)) {
                return kind;
            }
        }
        return null;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String key(int position, String field) {
        return "task" + position + "_" + field;
    }

    private static class TaskKind {
        final AchievementType type;
        final int descResId;
        final int amount;
        final int xpReward;
        final int cashReward;

        TaskKind(AchievementType type, int descResId, int amount, int xpReward, int cashReward) {
            this.type = type;
            this.descResId = descResId;
            this.amount = amount;
            this.xpReward = xpReward;
            this.cashReward = cashReward;
        }
    }
}
