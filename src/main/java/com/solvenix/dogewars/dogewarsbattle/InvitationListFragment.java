/*
 * Fragment that inflates the invitations layout and, when a list exists, hands the list's layout
 * manager state to its host on stop so the position can be kept. Also provides the standard
 * spacing used by list fragments.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

public class InvitationListFragment extends FiveDragonsFragment {

    protected ActivityInterface activityInterface;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    public void initFragment() {

    }

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup viewGroup) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_invitations, viewGroup, false);
    }

    public static int getStdSpacing(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Spacing is 1.5 percent of the screen width, truncated: a width of 1080 pixels gives
        // 16.2, returned as 16.
        float res = displayMetrics.widthPixels / 100.0f * 1.5f;
        return (int) res;
    }

    @Override
    public void onStop() {
        // State is saved only when a list was set up, and it reaches the host before super.onStop
        // runs.
        if (recyclerView != null) {
            Parcelable recyclerState = layoutManager.onSaveInstanceState();
            activityInterface.setRecyclerState(recyclerState);
        }
        super.onStop();
    }

    public interface ActivityInterface {
        void setRecyclerState(Parcelable recyclerState);
    }
}
