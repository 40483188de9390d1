/*
 * Shows the online battle menu and sends each of its three buttons to a Game2048FragmentInterface
 * callback given to newInstance. The fragment inflates menu_battle_online. initFragment then wires
 * the invitations, fast battle and invite friends views, each with a press-scale effect, to
 * goToInvitations, startBattleMatchmaking and showInviteFriendsToast. The fragment keeps no battle
 * state, and the callback object decides all navigation.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.ButtonHelper;

public class OnlineBattleMenuFragment extends FiveDragonsFragment {

    /**
     * Stores the callback on the new instance. Every button listener dereferences it, so the
     * argument must not be null.
     */
    public static OnlineBattleMenuFragment newInstance(Game2048FragmentInterface activityInterface) {
        OnlineBattleMenuFragment fragment = new OnlineBattleMenuFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }

    private Game2048FragmentInterface activityInterface;


    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.menu_battle_online, container, false);
        return viewGroup;
    }

    @Override
    protected void initFragment() {
        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.see_invitations))
                .setOnClickListener(v -> {
                    activityInterface.goToInvitations();
                });

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.fast_battle_container))
                .setOnClickListener(v -> {
                    activityInterface.startBattleMatchmaking();
                });

        ButtonHelper.addScaleOnPress(mainView.findViewById(R.id.invite_friends))
                .setOnClickListener(v -> {
                    // Passes this fragment so the dialog has a fragment to be shown from.
                    activityInterface.showInviteFriendsToast(this);
                });
    }


    /**
     * Callbacks the menu needs from its owner; OnlineBattleMenuPresenter implements them.
     */
    public interface Game2048FragmentInterface {
        void startBattleMatchmaking();

        void goToInvitations();

        void showInviteFriendsToast(Fragment fragment);
    }
}
