/*
 * Lists a player's most recent received invitations live from Firestore in a RecyclerView and lets
 * the player accept or reject each one. initAdapter calls fetch, which reads the player's uid.
 * fetch then builds a FirestoreRecyclerAdapter over Invitations/{uid}/{sub-collection named by the
 * interface}, newest first and at most five rows. onStart and onStop start and stop its snapshot
 * listening. Each row binds a name, badge and relative date, plus accept and reject buttons that
 * pass the invitation and its DocumentReference to FragmentInterface. A no-invitations text is
 * shown or hidden as data arrives.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.firebase.ui.firestore.SnapshotParser;
import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.dogewarsbattle.matchmaking.FirestoreSimulationHelper;
import com.solvenix.dogewars.framework.OnOneOffClickListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Date;

public class ShowFriendlyInvitationsFragment extends LinearRecyclerViewFragment {

    private FragmentInterface activityInterface;
    /**
     * Name of the top-level collection; ShowFriendlyInvitationsPresenter also returns it as the
     * sub-collection name, and OnlineBattleMenuPresenter writes to the same path.
     */
    public static final String INVITATIONS_COLLECTION = "Invitations";

    /**
     * Null until initAdapter has run, hence the null checks in onStart and onStop.
     */
    private FirestoreRecyclerAdapter adapter;
    private TextView noInvitationTextView;

    public static ShowFriendlyInvitationsFragment newInstance(FragmentInterface activityInterface) {
        ShowFriendlyInvitationsFragment fragment = new ShowFriendlyInvitationsFragment();
        fragment.activityInterface = activityInterface;
        return fragment;
    }


    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_invitations, container, false);
        return viewGroup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Overrides the base hook with an empty body, so no item decoration is added here.
     */
    @Override
    protected void addItemDecorator() {
    }

    @Override
    public void initFragment() {
        super.initFragment();
    }

    @Override
    protected void initAdapter() {
        // Builds the query-backed adapter. fetch reads mainView, so the layout must already be
        // inflated.
        fetch();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A FirestoreRecyclerAdapter receives no data until startListening is called; if the
        // adapter is not built yet, no listening starts here.
        if(adapter != null) {
            adapter.startListening();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the snapshot listener so no updates reach the list while the fragment is
        // stopped.
        if(adapter != null) {
            adapter.stopListening();
        }
    }

    private void fetch() {
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) activity;
        noInvitationTextView = mainView.findViewById(R.id.no_invitations_text);
        fetchInner(mainActivity.getStateManager().getStateServiceGameStats().getUid(),
                FirestoreSimulationHelper.getFirestoreInstance(mainActivity));
    }

    private void fetchInner(String uid, FirebaseFirestore firestore) {
        // For uid "abc" this reads Invitations/abc/Invitations, sorted by timestamp descending,
        // and lists only the five newest. Older documents stay stored but are not shown.
        // Firestore's orderBy also leaves out documents that have no timestamp field.
        Query query = firestore.collection(INVITATIONS_COLLECTION).document(uid).collection(activityInterface.getInvitationCollectionName()).orderBy("timestamp", Query.Direction.DESCENDING).limit(5);
        FirestoreRecyclerOptions<FriendlyInvitation> options =
                new FirestoreRecyclerOptions.Builder<FriendlyInvitation>()
                        .setQuery(query,
                                new SnapshotParser<FriendlyInvitation>() {
                                    @Override
                                    public FriendlyInvitation parseSnapshot(DocumentSnapshot snapshot) {
                                        // Each parsed snapshot hides the empty message, and
                                        // onDataChanged below settles the final state from the
                                        // item count.
                                        noInvitationTextView.setVisibility(View.GONE);
                                        // toObject maps document fields by name onto
                                        // FriendlyInvitation.
                                        return snapshot.toObject(FriendlyInvitation.class);
                                    }
                                })
                        .build();

        adapter =
                new FirestoreRecyclerAdapter<FriendlyInvitation, ViewHolder>(options) {

                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.cell_invitation, parent, false);
                        DisplayMetrics dm = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                        return new ViewHolder(view);
                    }

                    @Override
                    public void onDataChanged() {
                        super.onDataChanged();
                        // After each snapshot batch, the empty message shows only when no rows
                        // remain, e.g. after reject deletes the last invitation.
                        noInvitationTextView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onBindViewHolder(ViewHolder holder, int position, FriendlyInvitation model) {
                        holder.setOpponentName(model.name);
                        holder.setBadge(activityInterface.getBadgeDrawable(model.badgeId));
                        holder.setDate(getContext(), model.timestamp);

                                // Reference of the document behind this row, captured for the
                                // button callbacks so that accept and reject act on that exact
                                // document.
                                DocumentReference ref = getSnapshots().getSnapshot(position).getReference();

                        holder.acceptButton.setOnClickListener(new OnOneOffClickListener() {
                            @Override
                            public void onOneClick(View v) {
                                activityInterface.acceptInvitation(model, ref);
                            }
                        });

                        holder.rejectButton.setOnClickListener(new OnOneOffClickListener() {
                            @Override
                            public void onOneClick(View v) {
                                activityInterface.rejectInvitation(model, ref);
                                // Deletes the document after the callback runs, and the live query
                                // then drops the row. Accept leaves the document in place.
                                ref.delete();
                            }
                        });

                        // Alternates row backgrounds by adapter position: even positions use
                        // ucl_even_row and odd positions use ucl_odd_row.
                        if(holder.getAdapterPosition() % 2 == 0){
                            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.ucl_even_row));
                        } else {
                            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.ucl_odd_row));
                        }
                    }
                };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the views of one cell_invitation row, looked up once when the row is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView opponentName;
        public ImageView badge;
        public Button acceptButton;
        public Button rejectButton;
        public TextView inviteDate;

        public ViewHolder(View itemView) {
            super(itemView);
            opponentName = itemView.findViewById(R.id.login_name);
            badge = itemView.findViewById(R.id.badge);
            acceptButton = itemView.findViewById(R.id.accept_button);
            rejectButton = itemView.findViewById(R.id.reject_button);
            inviteDate = itemView.findViewById(R.id.invite_date);
        }

        public void setOpponentName(String name) {
            opponentName.setText(name);
        }

        public void setBadge(Drawable badgeDrawable) {
            badge.setImageDrawable(badgeDrawable);
        }

        /**
         * A null timestamp leaves the date text untouched. Otherwise DateUtils writes a relative
         * time with minute resolution plus the time of day for invitations within a week, and an
         * absolute date for older ones.
         */
        public void setDate(Context context, Date timestamp) {
            if(timestamp != null) {
                CharSequence relativeTime = DateUtils.getRelativeDateTimeString(
                        context,
                        timestamp.getTime(),
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.WEEK_IN_MILLIS,
                        0);
                inviteDate.setText(relativeTime);
            }
        }
    }

    /**
     * Callbacks the list needs from its owner: the sub-collection name, badge drawables, and
     * accept and reject handling.
     */
    public interface FragmentInterface {


        void acceptInvitation(FriendlyInvitation model, DocumentReference reference);

        Drawable getBadgeDrawable(int badgeId);

        String getInvitationCollectionName();

        void rejectInvitation(FriendlyInvitation model, DocumentReference reference);
    }
}
