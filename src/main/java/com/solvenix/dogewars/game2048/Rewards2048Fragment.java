/*
 * Shows the list of 2048 rewards: newInstance stores the data source, createMainView inflates the
 * layout, and initFragment finds the list view and attaches a Rewards2048Adapter built from that
 * source's list.
 */
package com.solvenix.dogewars.game2048;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

import java.util.List;

public class Rewards2048Fragment extends FiveDragonsFragment {

    ListView strikerView;
    private ActivityInterface activityInterface;

    public interface ActivityInterface {
        List<Reward2048> get2048RewardsList();
    }

    public static Fragment newInstance(ActivityInterface activityInterface) {
        Rewards2048Fragment fragment = new Rewards2048Fragment();
        fragment.activityInterface = activityInterface;

        return fragment;
    }

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater, ViewGroup timerDialogContainer) {
        // Passing false leaves attaching the inflated view to the caller.
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_2048_rewards, timerDialogContainer, false);
    }

    @Override
    protected void initFragment() {
        strikerView = mainView.findViewById(R.id.striker_list);
        // activityInterface must have been set through newInstance before this runs, and the
        // inherited activity is cast to MainActivity for the adapter.
        Rewards2048Adapter milestoneAdapter = new Rewards2048Adapter(activityInterface.get2048RewardsList(), (MainActivity) activity, inflater);
        strikerView.setAdapter(milestoneAdapter);

        activityInterface.get2048RewardsList();
    }
}
