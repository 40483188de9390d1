// Stand-in for com.firebase.ui.firestore.FirestoreRecyclerAdapter (FirebaseUI for Cloud Firestore):
// a RecyclerView adapter whose rows are the documents of a query, kept current between
// startListening and stopListening.
package com.firebase.ui.firestore;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FirestoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final ObservableSnapshotArray<T> snapshots;

    public FirestoreRecyclerAdapter(FirestoreRecyclerOptions<T> options) {
        this.snapshots = options.getSnapshots();
    }

    public void startListening() {
        snapshots.startListening(this::onDataChanged);
    }

    public void stopListening() {
        snapshots.stopListening();
        notifyDataSetChanged();
    }

    /** Called after each new snapshot of the query; the rows are redrawn. */
    public void onDataChanged() {
        notifyDataSetChanged();
    }

    public ObservableSnapshotArray<T> getSnapshots() {
        return snapshots;
    }

    public T getItem(int position) {
        return snapshots.get(position);
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
