/*
 * Shows packs as store cells, one per list entry, reading each pack's name, description and cover
 * from its resource IDs. Cells are sized from the screen width when created, then bound to a pack,
 * showing either a free label or a formatted coin price. A tap reports the view and bound position
 * to the listener given to the constructor, leaving the decision to the owner. The adapter keeps
 * the list reference it receives and reads it on every bind and count.
 */
package com.solvenix.dogewars.packs;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.framework.view.CoinsView;

import java.util.List;

public class PackAdapter extends RecyclerView.Adapter<PackAdapter.MyViewHolder> {
    /**
     * Supplied by the owner; position is the adapter position the tapped cell was bound at.
     */
    public interface ViewHolderClickListener {
        void onItemClickListener(View view, int position);
    }

    private ViewHolderClickListener viewHolderClickListener;
    private List<Pack> mDataset;
    private Activity activity;
    private ActivityUtils activityUtils;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView description;
        public TextView packNameView;
        public ImageView cover;

        public View freeView;
        public CoinsView coinsView;

        /**
         * Looks each child view up once per cell, so each later bind only sets values on them.
         */
        public MyViewHolder(ViewGroup v) {
            super(v);
            description = v.findViewById(R.id.description);
            packNameView = v.findViewById(R.id.name);
            cover = v.findViewById(R.id.cover);
            coinsView = v.findViewById(R.id.coins);
            freeView = v.findViewById(R.id.free);
        }
    }

    public PackAdapter(List<Pack> myDataset, Activity activity, ViewHolderClickListener viewHolderClickListener) {
        mDataset = myDataset;
        this.activity = activity;
        this.viewHolderClickListener = viewHolderClickListener;
        activityUtils = new ActivityUtils(activity);
    }

    @Override
    public PackAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        // Inflating with the parent but without attaching gives the root view layout params from
        // that parent, which the height change below relies on.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_pack_store, parent, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        ViewGroup.LayoutParams parames = v.getLayoutParams();
        // Cell height is two fifths of the screen width, e.g. a 1080 px wide screen gives 1080 * 2
        // / 5 = 432 px.
        parames.height = width * 2 / 5;
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Pack pack = mDataset.get(position);
        holder.packNameView.setText(pack.nameResId);
        holder.description.setText(pack.descResId);
        holder.cover.setImageResource(pack.imgResId);

        // A price of zero, which a pack keeps when it never sets one, shows the free label and
        // hides the coin view.
        boolean free = pack.getPrice() == 0;
        if (free) {
            holder.freeView.setVisibility(View.VISIBLE);
            holder.coinsView.setVisibility(View.GONE);
        } else {
            holder.freeView.setVisibility(View.GONE);
            holder.coinsView.setVisibility(View.VISIBLE);
            holder.coinsView.setValue(ActivityUtils.formatPrice(pack.getPrice()));
        }

        ButtonHelper.addScaleOnPress(holder.itemView).setOnClickListener(v -> {
                    viewHolderClickListener.onItemClickListener(v, position);
                }
        );
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
