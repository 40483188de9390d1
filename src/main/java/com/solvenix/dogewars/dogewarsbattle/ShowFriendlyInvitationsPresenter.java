/*
 * Backs the invitations list fragment: it creates the fragment with itself as the callback and
 * answers the fragment's queries. It names the shared Invitations collection as the sub-collection
 * to read and returns no badge drawable. On accept it copies the invitation's badge, name and uid
 * into a PlayedPlayer.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.google.firebase.firestore.DocumentReference;

public class ShowFriendlyInvitationsPresenter implements StackablePresenter, ShowFriendlyInvitationsFragment.FragmentInterface {

    private MainActivity mainActivity;

    public ShowFriendlyInvitationsPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public Fragment createFragment() {
        return ShowFriendlyInvitationsFragment.newInstance(this);
    }

    @Override
    public void acceptInvitation(final FriendlyInvitation invitation, DocumentReference reference) {
        // Builds the opponent record from the invitation. The document reference is not touched
        // here, so the invitation stays in Firestore.
        final PlayedPlayer opponent = new PlayedPlayer();
        opponent.badgeId = invitation.badgeId;
        opponent.name = invitation.name;
        opponent.uid = invitation.uid;

    }

    @Override
    public Drawable getBadgeDrawable(int badgeId) {
        // A null drawable leaves each row's badge image empty, since setImageDrawable(null) clears
        // it.
        return null;
    }

    @Override
    public String getInvitationCollectionName() {
        // Same name as the top-level collection, which matches the path OnlineBattleMenuPresenter
        // writes to.
        return ShowFriendlyInvitationsFragment.INVITATIONS_COLLECTION;
    }

    @Override
    public void rejectInvitation(FriendlyInvitation invitation, DocumentReference reference) {

    }
}
