package com.solvenix.dogewars.packs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvenix.dogewars.R;

import java.util.List;

/**
 * Grid adapter for progress items: a label or an image, the owned/all count and a progress bar on
 * a 0..1000 scale. getItem returns the ProgressItem itself, which the click handlers cast back.
 */
public class ProgressAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProgressItem> items;
    private final GridView gridView;

    public ProgressAdapter(Context context, List<ProgressItem> items, GridView gridView) {
        this.context = context;
        this.items = items;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProgressItem item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_progress_item, parent, false);
            // Cells are as tall as the grid's columns are wide, once the grid knows that width.
            int columnWidth = gridView.getColumnWidth();
            if (columnWidth > 0) {
                convertView.setMinimumHeight(columnWidth);
            }
        }
        ImageView imageView = convertView.findViewById(R.id.progress_image);
        TextView nameView = convertView.findViewById(R.id.progress_name);

        // Recycled cells keep their views, so both branches set both views.
        if (item.resId != 0) {
            imageView.setImageResource(item.resId);
            imageView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.GONE);
        } else {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            nameView.setVisibility(View.VISIBLE);
            if (item.nameResId != 0) {
                nameView.setText(item.nameResId);
            } else {
                nameView.setText(item.value);
            }
        }

        ((TextView) convertView.findViewById(R.id.progress_count)).setText(item.have + "/" + item.all);
        ((ProgressBar) convertView.findViewById(R.id.progress_bar)).setProgress(item.progress);
        return convertView;
    }
}
