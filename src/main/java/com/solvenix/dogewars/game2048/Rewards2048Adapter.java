/*
 * Feeds a ListView with one row per Reward2048, showing its overall range as text and its drawable
 * as the badge image. Rows alternate background colour by position, and a recycled view is reused
 * instead of inflating a new one.
 */
package com.solvenix.dogewars.game2048;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.utils.ActivityUtils;

import java.util.List;

public class Rewards2048Adapter extends BaseAdapter {
    private List<Reward2048> items;
    private MainActivity mainActivity;
    private LayoutInflater inflater;
    private ActivityUtils activityUtils;

    public Rewards2048Adapter(List<Reward2048> items, MainActivity mainActivity, LayoutInflater inflater) {
        this.items = items;
        this.mainActivity = mainActivity;
        this.inflater = inflater;
        this.activityUtils = new ActivityUtils(mainActivity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewGroup view;

        // The cell layout's root must be a ViewGroup for these casts to hold.
        if (convertView == null) {
            view = (ViewGroup) inflater.inflate(R.layout.cell_2048_reward, viewGroup, false);
        } else {
            view = (ViewGroup) convertView;
        }



        // Set on every call because a recycled row still carries the previous row's colour;
        // position 0 gets the even colour.
        if (i % 2 == 0) {
            view.setBackgroundColor(mainActivity.getResources().getColor(R.color.ucl_even_row));
        } else {
            view.setBackgroundColor(mainActivity.getResources().getColor(R.color.ucl_odd_row));
        }

        Reward2048 milestone = items.get(i);



        TextView item2 = view.findViewById(R.id.name);
        int one = milestone.getOverallOne();
        int two = milestone.getOverallTwo();

        // Equal bounds, like the 90 entry, use the one-number string, while a range such as 45 to
        // 47 fills both placeholders of card_overall2.
        if (milestone.getOverallOne() == milestone.getOverallTwo()) {
            item2.setText(mainActivity.getString(R.string.card_overall, ActivityUtils.formatNumber(one)));
        } else {
            item2.setText(mainActivity.getString(R.string.card_overall2, ActivityUtils.formatNumber(one), ActivityUtils.formatNumber(two)));
        }


        ImageView badge = view.findViewById(R.id.badge);
        // Also set on every row, so a reused view never keeps the previous badge.
        badge.setImageResource(milestone.getHologramDrawableId());

        return view;
    }
}
