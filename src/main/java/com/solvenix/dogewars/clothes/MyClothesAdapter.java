/*
 * Grid adapter that draws each cloth in its own square cell. The cell's side is the grid's column
 * width, and ClothHelper places the cloth at that size.
 */
package com.solvenix.dogewars.clothes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.dogewars.R;

import java.util.List;

public class MyClothesAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ClothDef> items;
    private final GridView gridView;

    public MyClothesAdapter(Activity activity, List<ClothDef> items, GridView gridView) {
        this.items = items;
        this.activity = activity;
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
        // Every item reports id 0, so the grid cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClothDef item = items.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.cell_cloth, parent, false);
        }

        ViewGroup contentView = convertView.findViewById(R.id.cloth);
        // Recycled cells still contain the previous cloth's image, so they are cleared before the
        // new one is added.
        contentView.removeAllViews();
        int width = gridView.getColumnWidth();
        // Setting the cell height to the column width makes the cell square. That matches passing
        // the same size for width and height to initCloth, so the 500x500 geometry keeps its
        // proportions.
        convertView.getLayoutParams().height = width;
        ClothHelper.initCloth(activity, item, contentView, width, width);

        return convertView;
    }

}
