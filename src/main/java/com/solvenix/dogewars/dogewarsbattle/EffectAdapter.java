/*
 * Binds the special effects on one battle card to rows showing each effect's icon and a
 * description with its remaining turns. Each row's height is set at creation to a twentieth of the
 * screen width. The turn count is read at bind time from the card's effect rounds, keyed by the
 * effect's code.
 */
package com.solvenix.dogewars.dogewarsbattle;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleCard;
import com.solvenix.dogewars.dogewarsbattle.battle.BattleSpecialEffect;
import com.solvenix.dogewars.framework.utils.ActivityUtils;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyViewHolder> {

    private List<BattleSpecialEffect> mDataset;
    private Activity activity;
    private ActivityUtils activityUtils;
    /**
     * Card whose effect rounds supply the turn counts shown next to each effect.
     */
    private BattleCard battleCard;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView value;

        public MyViewHolder(ViewGroup view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            value = view.findViewById(R.id.value);
        }

    }

    public EffectAdapter(BattleCard battleCard, List<BattleSpecialEffect> myDataset, Activity activity) {
        this.mDataset = myDataset;
        this.activity = activity;
        this.activityUtils = new ActivityUtils(activity);
        this.battleCard = battleCard;
    }

    @Override
    public EffectAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_effect, parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The row height comes from the screen width in pixels: a 1080-pixel-wide screen gives
        // 54-pixel rows.
        int height = displayMetrics.widthPixels;
        layout.getLayoutParams().height = height / 20;

        EffectAdapter.MyViewHolder vh = new EffectAdapter.MyViewHolder(layout);
        return vh;
    }

    @Override
    public void onBindViewHolder(EffectAdapter.MyViewHolder holder, int position) {
        BattleSpecialEffect specialEffect = mDataset.get(position);
        holder.icon.setImageResource(specialEffect.getResId());
        // With description Poison and 3 rounds left, the row reads Poison, a space, an opening
        // parenthesis, 3, the battle_turns text, then a closing parenthesis.
        holder.value.setText(specialEffect.getDesc() + " (" + battleCard.getEffectRounds().get(specialEffect.getCode()) + activity.getString(R.string.battle_turns) + ")");
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

}
