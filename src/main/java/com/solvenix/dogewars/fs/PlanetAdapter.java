/*
 * Binds a list of planets to a RecyclerView, one row per planet showing its name, image and either
 * an owned badge or its formatted price. Each row's height is set from the screen width when the
 * holder is created. Clicks are forwarded to the supplied listener with the row position.
 */
package com.solvenix.dogewars.fs;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.utils.ActivityUtils;
import com.solvenix.dogewars.framework.view.CoinsView;
import com.solvenix.dogewars.framework.view.RoundedView;

import java.util.List;

public class PlanetAdapter extends RecyclerView.Adapter<PlanetAdapter.MyViewHolder> {

    private List<Planet> mDataset;
    private ViewHolderClickListener viewHolderClickListener;
    private Activity activity;
    private ActivityUtils activityUtils;

    /**
     * The list is kept by reference, so changes to it need a notify call to reach the view.
     */
    public PlanetAdapter(List<Planet> planetList, Activity activity, ViewHolderClickListener viewHolderClickListener) {
        mDataset = planetList;
        this.activity = activity;
        this.viewHolderClickListener = viewHolderClickListener;
        activityUtils = new ActivityUtils(activity);
  }

    public interface ViewHolderClickListener {
        public void onItemClickListener(View v, int pos);
    }

  // Provide a reference to the views for each data item
  public static class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView planetNameView;
    public ImageView planetImage;
    public CoinsView coinsView;
    public View ownedView;

    /**
     * Looks up the row's child views once so binding doesn't search again.
     */
    public MyViewHolder(ViewGroup v) {
      super(v);
        planetNameView = v.findViewById(R.id.name);
        planetImage = v.findViewById(R.id.planet);
        coinsView = v.findViewById(R.id.credits);
        ownedView = v.findViewById(R.id.owned);
    }
  }


  // Create new views (invoked by the layout manager)
  @Override
  public PlanetAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
    // create a new view
    ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.cell_fs_planet, parent, false);

      DisplayMetrics displayMetrics = new DisplayMetrics();
      activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
      // Holds the screen width in pixels, not the height.
      int height = displayMetrics.widthPixels;
      // Row height is two fifths of the screen width, e.g. 1080 px wide gives 432 px.
      v.getLayoutParams().height = (height * 2) / 5;
    MyViewHolder vh = new MyViewHolder(v);
    return vh;
  }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Planet planet = mDataset.get(position);
        holder.planetNameView.setText(planet.nameResId);
        holder.planetImage.setImageResource(planet.imgResId);
        holder.coinsView.setValue(ActivityUtils.formatPrice(planet.price));

        // Owned planets show the badge and hide the price; both branches set both views because
        // holders are reused between rows.
        if(planet.owned) {
            holder.ownedView.setVisibility(View.VISIBLE);
            holder.coinsView.setVisibility(View.GONE);
        } else {
            holder.ownedView.setVisibility(View.GONE);
            holder.coinsView.setVisibility(View.VISIBLE);
            holder.coinsView.setValue(ActivityUtils.formatPrice(planet.price));

        }
        // The listener reports the position from this bind, so a row must be rebound after the
        // list changes for its position to stay current.
        final int finalPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                viewHolderClickListener.onItemClickListener(v, finalPosition);
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false in every case so the touch is not consumed and the click listener
                // still fires.
                if(!(v instanceof RoundedView)) {
                    return false;
                }
                RoundedView roundedView = (RoundedView)v;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        });

    }

  // Return the size of your dataset (invoked by the layout manager)
  @Override
  public int getItemCount() {
    return mDataset.size();
  }
}
