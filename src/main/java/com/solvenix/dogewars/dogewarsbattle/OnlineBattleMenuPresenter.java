/*
 * Presenter behind the online battle menu: it creates the menu fragment with itself as the
 * callback and answers the fragment's three button actions. Matchmaking and the invitation list
 * are reached by pushing a new presenter through MainActivity.gotoPresenter, and the inventory
 * cards are handed on to matchmaking. The invite-friends action opens a dialog that shows the
 * player's own uid. On confirm it writes a FriendlyInvitation into the Firestore sub-collection of
 * the uid the player typed.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.BuildConfig;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreSimulationHelper;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.inventory.InventoryCard;

public class OnlineBattleMenuPresenter implements StackablePresenter, OnlineBattleMenuFragment.Game2048FragmentInterface {

    private MainActivity mainActivity;

    /**
     * Cards given by the caller and forwarded unchanged to BattleMatchmakingPresenter; this class
     * does not read them itself.
     */
    private InventoryCard[] cards;

    public OnlineBattleMenuPresenter(MainActivity mainActivity, InventoryCard[] cards) {
        this.mainActivity = mainActivity;
        this.cards = cards;
    }

    @Override
    public Fragment createFragment() {
        return OnlineBattleMenuFragment.newInstance(this);
    }

    @Override
    public void startBattleMatchmaking() {
        // Pushes matchmaking with the stored cards and a fixed string literal as its third
        // argument.
        mainActivity.gotoPresenter(new BattleMatchmakingPresenter(mainActivity, this.cards, "DogeFan"));
    }

    @Override
    public void showInviteFriendsToast(Fragment fragment) {
        // The dialog view is built inside getView, and the supplied dialogFragment is what the
        // buttons use to close it.
        MyDialogFragment.showDialog(fragment, new MyDialogFragment.DialogInterface() {
            @Override
            public View getView(ViewGroup container, MyDialogFragment dialogFragment) {
                LayoutInflater inflater = LayoutInflater.from(mainActivity);
                View view = inflater.inflate(R.layout.dialog_online_invite_friend, container, false);

                EditText editText = view.findViewById(R.id.edit_text_field);
                // The player's own uid is shown in my_id through the battleui_your_id format
                // string and is reused below as the invitation's sender name and uid.
                String myUid = mainActivity.getStateManager().getStateServiceGameStats().getUid();
                ((TextView) view.findViewById(R.id.my_id)).setText(mainActivity.getString(R.string.battleui_your_id, myUid));

                view.findViewById(R.id.close)
                        .setOnClickListener(v -> {
                            // The close view only empties the typed text.
                            editText.setText("");
                        });

                view.findViewById(R.id.ok_button)
                        .setOnClickListener(v -> {
                            dialogFragment.closeSecondaryDialog();
                        });

                ButtonHelper.addScaleOnPress(view.findViewById(R.id.ok_button))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The invitation goes to the typed player's list,
                                    // Invitations/{their uid}/Invitations, which they read live.
                                    String uid = editText.getText().toString().trim();
                                    if (!uid.isEmpty()) {
                                        FriendlyInvitation invitation = new FriendlyInvitation();
                                        // The sender's uid also fills the name field, so the
                                        // receiver's list shows that uid as the opponent name.
                                        invitation.name = myUid;
                                        invitation.uid = myUid;
                                        // Stamps the sender's build version code onto the
                                        // invitation.
                                        invitation.version = BuildConfig.VERSION_CODE;
                                        FirestoreSimulationHelper.getFirestoreInstance(mainActivity)
                                                .collection(ShowFriendlyInvitationsFragment.INVITATIONS_COLLECTION).document(uid)
                                                .collection(ShowFriendlyInvitationsFragment.INVITATIONS_COLLECTION).add(invitation);
                                    }
                                    dialogFragment.closeDialog();
                                }
                            });

                return view;
            }
        });
    }

    @Override
    public void goToInvitations() {
        // Opens the list of received invitations as a new presenter on top.
        mainActivity.gotoPresenter(new ShowFriendlyInvitationsPresenter(mainActivity));
    }
}
