/*
 * Shows a seven-day reward grid and drives claiming from it. On init it gets a DAO from the host
 * interface and asks for the current reward day. While that request runs, the connecting layout
 * stays visible; when a day comes back, showGrid swaps in the grid and attaches click handlers.
 * Clicking the highlighted day first has the server check that day. If the check passes, the
 * fragment marks the day, grants the reward through the host, and then sends the claim, whose
 * result is only logged. The claimed field is shared between the grid's click handler and that
 * flow, and every async callback checks that the fragment is still active before touching views.
 */
package com.solvenix.dogewars.extras;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.OnOneOffClickListener;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.rewardItems.RewardItem;

public class DailyRewardsFragment extends FiveDragonsFragment {
    /**
     * Set only through newInstance; it supplies the DAO, the reward shown for each day, granting
     * and toasts.
     */
    protected DailyRewardFragmentInterface activityInterface;

    private View connectingServerView;
    private View daysView;
    private DailyRewardDao dailyRewardDao;
    /**
     * True when the highlighted day is already taken, either because the server reported it or
     * because a check passed during claim; the click handler reads it at click time.
     */
    private boolean claimed = false;

    /**
     * Index i holds the cell for day i + 1, so claim maps a day number back with day - 1.
     */
    private int[] dayViews = {
            R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4,
            R.id.day_5, R.id.day_6, R.id.day_7,
    };

    public static DailyRewardsFragment newInstance(DailyRewardFragmentInterface activityInterface) {
        DailyRewardsFragment fragment = new DailyRewardsFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.daily_reward_progress, container, false);
    }

    /**
     * Starts the server check at once. The connecting layout is hidden only in showGrid, so it
     * stays visible if the check returns null.
     */
    @Override
    protected void initFragment() {
        connectingServerView = mainView.findViewById(R.id.connecting_server_layout);
        daysView = mainView.findViewById(R.id.days_view);

        dailyRewardDao = activityInterface.getDailyRewardDao();
        check();
    }

    public void check() {
        Log.i("smok", "check for daily reward");

        dailyRewardDao.getRewardDay(new DailyRewardDao.OnPostExecuteListener() {
            @Override
            public void onPostExecute(Integer rewardDay) {
                // The answer may arrive after the user has left the screen; in that case it is
                // dropped.
                if (!isInActiveState()) {
                    return;
                }
                // Null covers a missing uid, no network, or a request error; the grid is not
                // shown.
                if (rewardDay == null) {
                    Log.i("smok", "check reward: result -1");
                    activityInterface.showToast(getString(R.string.network_problems));
                } else if (rewardDay < 0) {
                    Log.i("smok", "check reward: minus day - already used: " + rewardDay);
                    if (!activity.isFinishing()) {
                        showGrid(true, -rewardDay);
                    }
                } else {
                    Log.i("smok", "check reward: result " + rewardDay);
                    if (!activity.isFinishing()) {
                        showGrid(false, rewardDay);
                    }
                }
            }
        });
    }

    /**
     * Day is 1-based. With day 3 and dayAlreadyUsed false, days 1 and 2 get the finished look, day
     * 3 gets the award background and the claim handler, and days 4 to 7 only show the "tomorrow"
     * toast. A day above 7 marks every cell finished and highlights none.
     */
    private void showGrid(boolean dayAlreadyUsed, int day) {
        if (!isFragmentAddedNotRemoving()) {
            return;
        }
        // Stored in the field rather than read from the parameter, so a claim made later in this
        // session also blocks repeat clicks.
        this.claimed = dayAlreadyUsed;
        connectingServerView.setVisibility(View.GONE);
        daysView.setVisibility(View.VISIBLE);
        ActivityUtils activityUtils = new ActivityUtils(activity);

        for (int i = 0; i < dayViews.length; i++) {
            int dayNumber = i + 1;
            ViewGroup dayView = mainView.findViewById(dayViews[i]);
            ViewGroup itemViewHolder = dayView.findViewById(R.id.cover);
            TextView dayTextView = dayView.findViewById(R.id.day);
            TextView packTextView = dayView.findViewById(R.id.pack);
            dayTextView.setText(activity.getString(R.string.reward_day, dayNumber));
            // The reward preview for each cell comes from the host, indexed by the 1-based day
            // number.
            activityInterface.getPackRewardAt(dayNumber).fillReward((MainActivity) activity, itemViewHolder, false);

            if (day == dayNumber) {
                if (dayAlreadyUsed) {
                    setBackgroundUsed(dayView);
                } else {
                    setReadyToClaim(dayView);
                }

                // The listener passes itself to claim so the asynchronous callbacks can call its
                // reset. The already-claimed branch resets it directly.
                ButtonHelper.addScaleOnPress(dayView).setOnClickListener(new OnOneOffClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        if (claimed) {
                            activityInterface.showToast(getString(R.string.reward_already_granted));
                            reset();
                        } else {
                            claim(day, this);
                        }

                    }
                });
            } else {
                // Only earlier days get the finished look; later days keep their default
                // background.
                if (dayNumber < day) {
                    setBackgroundUsed(dayView);
                }

                ButtonHelper.addScaleOnPress(dayView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activityInterface.showToast(getString(R.string.next_reward_tommorow));
                    }
                });
            }
        }
    }

    /**
     * Keeps view updates from running once the fragment is detached or being removed.
     */
    private boolean isFragmentAddedNotRemoving() {
        return isAdded() && !isRemoving();
    }

    private void setBackgroundUsed(View dayView) {
        dayView.setBackgroundResource(R.drawable.button_finished);
        View finishedView = dayView.findViewById(R.id.finished_tick);
        finishedView.setVisibility(View.VISIBLE);
    }

    private void setReadyToClaim(View dayView) {
        dayView.setBackgroundResource(R.drawable.button_award);
    }

    /**
     * The reward is granted from the check answer. The later claim request's result is only
     * logged, and its boolean return value is ignored.
     */
    public void claim(int day, OnOneOffClickListener clickListener) {
        Log.i("smok", "check for daily reward");

        dailyRewardDao.checkRewardDay(day, new DailyRewardDao.OnPostExecuteBoolListener() {
            @Override
            public void onPostExecute(Boolean checkRewardResult) {
                if (!isInActiveState()) {
                    return;
                }
                // A failed check shows a server problem and resets the listener so the user can
                // tap again.
                if (checkRewardResult == null) {
                    activityInterface.showToast(getString(R.string.problem_with_server));
                    clickListener.reset();
                    Log.i("smok", "check reward: result null");
                } else {
                    Log.i("smok", "check reward: result " + checkRewardResult);
                    // If the fragment has gone, nothing is updated and the click listener is not
                    // reset.
                    if (isFragmentAddedNotRemoving()) {
                        if (checkRewardResult) {
                            claimed = true;
                            // Converts the 1-based day to its cell; for day 5 this is dayViews[4].
                            ViewGroup dayView = mainView.findViewById(dayViews[day - 1]);
                            setBackgroundUsed(dayView);
                            addRewardAndShow(day);
                            dailyRewardDao.claim(day, new DailyRewardDao.OnPostExecuteBoolListener() {
                                @Override
                                public void onPostExecute(Boolean result) {
                                    Log.i("smok", "claim result" + result);
                                }
                            });
                            // Reset right after the claim request starts, without waiting for its
                            // answer; the claimed flag set above still blocks a second claim.
                            clickListener.reset();
                        } else {
                            // The server refused the day, so the user is told it was already
                            // granted.
                            activityInterface.showToast(getString(R.string.reward_already_granted));
                            clickListener.reset();
                        }
                    }
                }
            }
        });
    }

    private void addRewardAndShow(int day) {
        activityInterface.insertRewardAndShow(day);
    }

    /**
     * Implemented by the host that creates this fragment through newInstance.
     */
    public interface DailyRewardFragmentInterface {
        DailyRewardDao getDailyRewardDao();

        RewardItem getPackRewardAt(int positionWithOffset);

        void insertRewardAndShow(int day);

        void showToast(String getString);
    }
}
