/*
 * Shows one ViewPager page per rank, each with the rank's image and name, an XP progress bar,
 * arrows to step between pages, and three task slots. instantiateItem inflates a page and fills it
 * through refreshLayout, which wires the arrows, binds the slots via initTask and sets the bar via
 * refreshProgressBar, pulling tasks and XP from ActivityInterface on every refresh. currentRank,
 * rankUpLayout and pulseAnimator are shared across pages: a rank-up click raises currentRank,
 * reports it and redraws both affected pages. Task clicks call giveRewards or cancelTask, then
 * slide the slot out and rebind it with the returned task.
 */
package com.solvenix.dogewars.ranks;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.OnOneOffClickListener;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.AnimationHelper;
import com.solvenix.dogewars.items.AnimatorFinishListener;

import java.util.List;

public class RankPagerAdapter extends PagerAdapter {
    /**
     * Index of the player's rank page; lower pages render as completed, higher ones as empty, and
     * the rank-up click increments it.
     */
    private int currentRank;

    /**
     * refreshLayout reads indices 0 to 2 of getTaskList, so it must return at least three tasks;
     * the int passed to giveRewards and cancelTask is that slot index, not a page index.
     */
    interface ActivityInterface {

        void rankUp(int newRank);

        List<GameTaskItem> getTaskList();

        GameTaskItem giveRewards(int position);

        GameTaskItem cancelTask(int position);

        int getCurrentXp();
    }

    /**
     * One page per entry; list order defines the rank index that currentRank refers to.
     */
    private List<RankItem> rankItems;
    private Context context;
    private ViewPager viewPager;
    private ActivityInterface activityInterface;

    public RankPagerAdapter(Context context, ViewPager viewPager, ActivityInterface activityInterface, List<RankItem> rankItems,
                            int currentRank) {
        this.context = context;
        this.rankItems = rankItems;
        this.currentRank = currentRank;
        this.viewPager = viewPager;
        this.activityInterface = activityInterface;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated page view is itself the key returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    /**
     * Page at currentRank + 1, kept so the rank-up click can redraw it as the new current page;
     * stays null until that page has been instantiated.
     */
    private ViewGroup rankUpLayout = null;

    /** Pulse shown while a rank-up is pending, kept so a rebind or page removal can cancel it. */
    private ObjectAnimator pulseAnimator = null;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated unattached and added explicitly below, as the PagerAdapter contract requires
        // the adapter to add the page to the container.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_ranks, container, false);
        refreshLayout(position, view);
        container.addView(view);
        // With currentRank 0, page 1 is the one captured.
        if (position == currentRank + 1) {
            rankUpLayout = view;
        }
        return view;
    }

    /**
     * Also runs again on pages that already exist after a rank-up, so it sets every visibility and
     * listener explicitly instead of relying on layout defaults.
     */
    private void refreshLayout(int position, ViewGroup layout) {
        RankItem rankItem = rankItems.get(position);

        ImageView previousImg = layout.findViewById(R.id.previous_img);
        ImageView nextImg = layout.findViewById(R.id.next_img);
        TextView previousText = layout.findViewById(R.id.previous_text);
        TextView nextText = layout.findViewById(R.id.next_text);
        // Each listener captures this page's position, so arrows step relative to the page they
        // sit on.
        nextText.setOnClickListener((v) -> goToNext(position));
        nextImg.setOnClickListener((v) -> goToNext(position));
        previousText.setOnClickListener((v) -> goToPrevious(position));
        previousImg.setOnClickListener((v) -> goToPrevious(position));
        Group rightArrowGroup = layout.findViewById(R.id.right_arrow_group);
        Group leftArrowGroup = layout.findViewById(R.id.left_arrow_group);

        if (position + 1 <= currentRank) {
            nextImg.setImageResource(R.drawable.skin_default);
        } else {
            nextImg.setImageResource(R.drawable.skin_default);
        }
        if (position - 1 <= currentRank) {
            previousImg.setImageResource(R.drawable.skin_default);
        } else {
            previousImg.setImageResource(R.drawable.skin_default);
        }
        boolean isLast = position == rankItems.size() - 1;

        // With three ranks, page 0 shows only the right arrow, page 2 only the left, page 1 both.
        if (position == 0) {
            leftArrowGroup.setVisibility(View.GONE);
            rightArrowGroup.setVisibility(View.VISIBLE);
        } else {
            if (isLast) {
                leftArrowGroup.setVisibility(View.VISIBLE);
                rightArrowGroup.setVisibility(View.GONE);
            } else {
                leftArrowGroup.setVisibility(View.VISIBLE);
                rightArrowGroup.setVisibility(View.VISIBLE);
            }
        }

        Group taskGroup = layout.findViewById(R.id.task_group);
        // Task slots are visible only on the current rank's page, though they are bound on every
        // page.
        if (position == currentRank) {
            taskGroup.setVisibility(View.VISIBLE);
        } else {
            taskGroup.setVisibility(View.GONE);
        }

        // The three slot containers map to task indices 0, 1 and 2, and that index is what the
        // slot's clicks pass back to the presenter.
        List<GameTaskItem> taskList = activityInterface.getTaskList();
        ViewGroup firstTask = layout.findViewById(R.id.ranks_first_task);
        initTask(layout, firstTask, taskList.get(0), 0, position);

        ViewGroup secondTask = layout.findViewById(R.id.ranks_second_task);
        initTask(layout, secondTask, taskList.get(1), 1, position);

        ViewGroup thirdTask = layout.findViewById(R.id.ranks_third_task);
        initTask(layout, thirdTask, taskList.get(2), 2, position);

        refreshProgressBar(position, layout, rankItem);

        ImageView rankImg = layout.findViewById(R.id.rank_img);
        rankImg.setImageResource(rankItem.imgResId);

        TextView rankText = layout.findViewById(R.id.rank_name);
        rankText.setText(rankItem.name);
    }

    private void goToNext(int position) {
        viewPager.setCurrentItem(position + 1);
    }

    private void goToPrevious(int position) {
        viewPager.setCurrentItem(position - 1);
    }


    /**
     * Animates the bar from its present progress to newProgress over 300 ms through the "progress"
     * property.
     */
    private void setProgress(ProgressBar progressBar, int newProgress) {
        int max = progressBar.getMax();
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", newProgress);
        progressAnimator.setDuration(300);
        progressAnimator.start();
    }

    /**
     * Progress is on a 0 to 1000 scale: the current page shows xp * 1000 / rankItem.xp (35 of 70
     * XP gives 500), lower pages are full, higher pages empty.
     */
    private void refreshProgressBar(int position, ViewGroup layout,
                                    RankItem rankItem) {
        boolean isLast = position == rankItems.size() - 1;

        int xp = activityInterface.getCurrentXp();
        TextView xpText = layout.findViewById(R.id.exp_count_text);
        ProgressBar progressBar = layout.findViewById(R.id.progress_bar);
        if (position == currentRank) {
            xpText.setText(xp + "/" + rankItem.xp + " XP");
            setProgress(progressBar, xp * 1000 / rankItem.xp);
        } else if (position < currentRank) {
            xpText.setText(rankItem.xp + "/" + rankItem.xp + " XP");
            progressBar.setProgress(1000);
        } else {
            xpText.setText("0/" + rankItem.xp + " XP");
            progressBar.setProgress(0);
        }
        View blockingView = layout.findViewById(R.id.blocking_view);

        // Rank-up is offered only on the current page, once XP reaches the threshold, and never on
        // the last rank; with 75 XP on rank 0 (needs 70) this is true.
        boolean progressFinished = ((xp >= rankItem.xp) && this.currentRank == position && !isLast);
        if (progressFinished) {
            View rankUpContainer = layout.findViewById(R.id.xp_container);
            // Only the latest pulse is tracked, so the previous one is stopped before a rebind
            // starts another.
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
            ObjectAnimator animator = AnimationHelper.getPulseAnimator(rankUpContainer, 300);
            pulseAnimator = animator;
            // -1 is ValueAnimator.INFINITE, so the pulse runs until the rank-up click, a rebind or
            // the page's removal cancels it.
            animator.setRepeatCount(-1);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();

            // Overrides the text and fills the bar, since the computed value can pass 1000 (75 of
            // 70 gives 1071).
            xpText.setText("Click to rank up!");
            progressBar.setProgress(1000);

            progressBar.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onOneClick(View v) {
                    // Order matters: currentRank is bumped before rankUp so the presenter receives
                    // the new index and resets XP, then the new current page is redrawn (tasks, 0
                    // XP), then the old one (now below currentRank, so full and without a
                    // listener), then the pager scrolls. From rank 0 this redraws page 1 and page
                    // 0 and moves to page 1.
                    animator.cancel();
                    currentRank++;
                    activityInterface.rankUp(currentRank);
                    if (rankUpLayout != null) {
                        refreshLayout(currentRank, rankUpLayout);
                    }
                    refreshLayout(currentRank - 1, layout);
                    viewPager.setCurrentItem(currentRank);
                }
            });

            // Shown only while a rank-up is pending; hidden again on any rebind where it is not.
            blockingView.setVisibility(View.VISIBLE);
        } else {
            blockingView.setVisibility(View.GONE);
            // Clearing the listener keeps a rebound page that is no longer eligible from ranking
            // up on tap.
            progressBar.setOnClickListener(null);
        }
    }

    /**
     * position is the slot index (0 to 2) and rankPagerPosition the page index. A finished task
     * pays out when its slot is tapped; an unfinished one can only be skipped through its cancel
     * button.
     */
    private void initTask(ViewGroup layout, ViewGroup containerView, GameTaskItem task, int position, int rankPagerPosition) {
        RankItem rankItem = rankItems.get(rankPagerPosition);

        TextView taskText = containerView.findViewById(R.id.task_text);
        taskText.setText(task.description + "\n" + task.progress + "/" + task.all);

        ImageView taskCheckbox = containerView.findViewById(R.id.task_checkbox);
        ImageView cancelButton = containerView.findViewById(R.id.task_cancel);
        TextView taskRewardText = containerView.findViewById(R.id.reward_text);
        taskRewardText.setText(context.getString(R.string.task_reward, ActivityUtils.formatNumber(task.xpReward),
                ActivityUtils.formatNumber(task.cashReward)));
        if (task.isFinished()) {
            cancelButton.setVisibility(View.INVISIBLE);
            taskCheckbox.setImageResource(R.drawable.skin_default);
            containerView.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onOneClick(View v) {
                    GameTaskItem nextTaskItem = activityInterface.giveRewards(position);
                    // Redrawn after giveRewards so the bar includes the new XP and may switch into
                    // the rank-up state.
                    refreshProgressBar(rankPagerPosition, layout, rankItem);
                    slideTask(containerView, new AnimatorFinishListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Runs when the outward slide ends, so the new task is bound while the
                            // slot is off to the side, before it slides back.
                            initTask(layout, containerView, nextTaskItem, position, rankPagerPosition);
                        }
                    });
                }
            });
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameTaskItem nextTaskItem = activityInterface.cancelTask(position);
                    // A null result means the skip was refused, so the slot keeps its task and a
                    // toast explains it.
                    if (nextTaskItem != null) {
                        slideTask(containerView, new AnimatorFinishListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                initTask(layout, containerView, nextTaskItem, position, rankPagerPosition);
                            }
                        });
                    } else {
                        Toast.makeText(context, R.string.cant_skipp_task, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            taskCheckbox.setImageResource(R.drawable.skin_default);
            // The same container is reused after a finished task is replaced, so its payout
            // listener must be cleared here.
            containerView.setOnClickListener(null);
        }
    }

    /**
     * Slides the slot right by its width over 400 ms, pauses 50 ms, then slides back over 400 ms;
     * the listener sits on the first half, so the caller's callback fires at the midpoint. The
     * width is read at call time.
     */
    private void slideTask(ViewGroup taskContainerView, Animator.AnimatorListener listener) {
        ObjectAnimator taskSlideAnim = ObjectAnimator.ofFloat(taskContainerView, "translationX", 0, taskContainerView.getWidth());
        taskSlideAnim.setDuration(400);
        taskSlideAnim.setInterpolator(new AccelerateInterpolator());
        taskSlideAnim.addListener(listener);

        ObjectAnimator taskSlideAnim2 = ObjectAnimator.ofFloat(taskContainerView, "translationX", taskContainerView.getWidth(), 0);
        taskSlideAnim2.setStartDelay(50);
        taskSlideAnim2.setDuration(400);
        taskSlideAnim2.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(taskSlideAnim, taskSlideAnim2);
        animatorSet.start();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancels the pulse only when it targets this page's XP container, so a pulse on another
        // live page keeps running.
        if (pulseAnimator != null && pulseAnimator.getTarget() == ((View) object).findViewById(R.id.xp_container)) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return rankItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the page index as text.
        return String.valueOf(position);
    }
}
