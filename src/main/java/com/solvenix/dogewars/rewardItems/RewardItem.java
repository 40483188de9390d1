/*
 * The shared contract for rewards: draw the reward into a container, apply it to the player's
 * state, and describe it as text.
 */
package com.solvenix.dogewars.rewardItems;

import android.view.ViewGroup;

import com.solvenix.dogewars.app.MainActivity;

public interface RewardItem {
    public void fillReward(MainActivity activity, ViewGroup view, boolean noAlphaMask);

    public Object insertReward(MainActivity activity);

    public String getDescription(MainActivity activity);
}
