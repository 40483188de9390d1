/*
 * Shows achievement progress entries in a RecyclerView list, one cell per AchievementProgress.
 * Each bind reads claim state from AchievementProgressDao, fills text, reward views and a progress
 * ring, then picks one of three looks: claimed, locked, or ready to claim. Only the ready state
 * gets a click listener, which passes the view and list position to the supplied
 * ViewHolderClickListener.
 */
package com.solvenix.dogewars.achievements;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;

import java.util.List;
import java.util.Map;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.MyViewHolder> {
    private List<AchievementProgress> mDataset;
    private ViewHolderClickListener viewHolderClickListener;
    private Activity activity;

    private ActivityUtils activityUtils;

    /**
     * Holds the cell's views; logo and backgroundImage are found inside the circle group, and
     * background is the inflated root view itself.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView finishedTick;
        public ImageView logo;
        public ImageView backgroundImage;
        public ViewGroup background;
        public TextView name;
        public ViewGroup reward;
        public TextView description;
        public ViewGroup circle;

        public MyViewHolder(ViewGroup v) {
            super(v);
            circle = v.findViewById(R.id.circle);
            backgroundImage = circle.findViewById(R.id.backgroundImage);
            name = v.findViewById(R.id.name);
            description = v.findViewById(R.id.description);
            finishedTick = v.findViewById(R.id.finished_tick);
            reward = v.findViewById(R.id.reward);
            logo = circle.findViewById(R.id.logo);
            this.background = v;
        }
    }

    /**
     * The list is kept as given, not copied; the activity also serves as the context for the DAO,
     * string lookups and display metrics.
     */
    public AchievementAdapter(List<AchievementProgress> myDataset, Activity activity, ViewHolderClickListener viewHolderClickListener) {
        mDataset = myDataset;
        this.activity = activity;
        this.viewHolderClickListener = viewHolderClickListener;
        activityUtils = new ActivityUtils(activity);
    }

    @Override
    public AchievementAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_achievement, parent, false);

        // Cell height is two sevenths of the display width, e.g. a 1080 px wide display gives 2160
        // / 7 = 308 px with integer division.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = width * 2 / 7;

        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AchievementProgress exerciseProgress = mDataset.get(position);

        AchievementProgressDao achievementProgressDao = new AchievementProgressDao(this.activity);
        boolean claimed = achievementProgressDao.getClaimed(exerciseProgress.achievement.code);

        String desc;
        // The count/total suffix, such as " (25/50)" with formatted numbers, is added only for
        // multi-step goals not yet claimed; single-step or claimed entries show the bare
        // description.
        if (exerciseProgress.total > 1 && !claimed)
            desc = activity.getString(exerciseProgress.achievement.descResId) + " (" + ActivityUtils.formatNumber(exerciseProgress.count) + "/" + ActivityUtils.formatNumber(exerciseProgress.total) + ")";
        else
            desc = activity.getString(exerciseProgress.achievement.descResId);
        holder.name.setText(exerciseProgress.achievement.nameResId);
        holder.description.setText(desc);
        ViewGroup reward = holder.reward;

        AchievementProgress achievementProgress = mDataset.get(position);

        // Clears reward views left from an earlier bind of this recycled holder before fillReward
        // adds new ones; the cast requires the activity to be a MainActivity.
        reward.removeAllViews();
        achievementProgress.achievement.rewardItem.fillReward((MainActivity) this.activity, reward, false);
        long total = achievementProgress.total;
        long count = achievementProgress.count;
        ProgressBar progressBar = holder.circle.findViewById(R.id.progressRing);
        // Count is already clamped to total by AchievementProgress, so this value runs from 0 to
        // 1000, e.g. 25 of 50 gives 500.
        int progress = (int) (1000 * count / total);
        progressBar.setProgress(progress);
        holder.logo.setImageResource(achievementProgress.achievement.imageResId);

        AchievementProgressDao progressDao = new AchievementProgressDao(activity);

        // Claimed entries get the finished background and visible tick, and any click listener
        // left over from recycling is removed.
        if (progressDao.getClaimed(achievementProgress.achievement.code)) {
            holder.background.setBackgroundResource(R.drawable.button_finished);
            holder.itemView.setOnClickListener(null);
            holder.logo.setColorFilter(null);
            holder.backgroundImage.setImageResource(R.drawable.circle);
            holder.finishedTick.setVisibility(View.VISIBLE);
        } else if (total > count && !progressDao.getShown(achievementProgress.achievement.code)) {

            // Reached when the goal is not met and no shown row exists: the logo is tinted black
            // by multiplying and the circle image is cleared, giving a locked look.
            holder.background.setBackgroundResource(R.drawable.button6);
            holder.itemView.setOnClickListener(null);
            holder.logo.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
            holder.backgroundImage.setImageResource(0);
            holder.finishedTick.setVisibility(View.INVISIBLE);
        } else {
            // Otherwise the goal is met or the code is stored as shown, so the cell becomes
            // clickable; the lambda keeps the position from this bind.
            holder.background.setBackgroundResource(R.drawable.button_award);
            ButtonHelper.addScaleOnPress(holder.itemView).setOnClickListener(v -> {
                viewHolderClickListener.onItemClickListener(v, position);
            });
            holder.logo.setColorFilter(null);
            holder.backgroundImage.setImageResource(R.drawable.circle);
            holder.finishedTick.setVisibility(View.INVISIBLE);
        }
        // Reads every stored code and status only to write them to the log.
        Map<String, Integer> finished = progressDao.getClaimedLevels();
        Log.i("smok", "lista finished: " + finished);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface ViewHolderClickListener {
        void onItemClickListener(View v, int position);
    }
}
