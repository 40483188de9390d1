/*
 * Creates the invitation list fragment with itself as host and keeps the recycler state that the
 * fragment reports when it stops.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.framework.StackablePresenter;

public class InvitationListPresenter implements InvitationListFragment.ActivityInterface, StackablePresenter {

    private MainActivity mainActivity;
    private MyDialogFragment currentDialog;
    /**
     * Latest list layout state reported by the fragment, replaced on each report.
     */
    private Parcelable recyclerState;

    public InvitationListPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        InvitationListFragment fragment = new InvitationListFragment();
        // The host is set right after creation so the fragment's onStop has somewhere to report.
        fragment.activityInterface = this;
        return fragment;
    }

    @Override
    public void setRecyclerState(Parcelable recyclerState) {
        this.recyclerState = recyclerState;
    }
}
