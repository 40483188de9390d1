/*
 * Feeds a list of owned packs into a grid, one cell per entry, taking each cell's image and name
 * from the pack catalogue looked up by code and its count from the entry itself. Cells are
 * recycled: a view is inflated only when the grid offers none to reuse, and every field is
 * rewritten on each call so no stale data remains.
 */
package com.solvenix.dogewars.myPacks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.packs.Pack;
import com.solvenix.dogewars.packs.PackDao;

import java.util.List;

public class MyPacksAdapter extends BaseAdapter {
    private final List<MyPack> myPacks;
    private final Activity activity;
    private final GridView gridView;
    private final PackDao packDao;
    private boolean tutorialMode;

    public MyPacksAdapter(Activity activity, List<MyPack> myPacks, GridView gridView) {
        this.myPacks = myPacks;
        this.activity = activity;
        this.gridView = gridView;
        this.packDao = new PackDao();
    }
    @Override
    public int getCount() {
        return myPacks.size();
    }
    @Override
    public Object getItem(int i) {
        return myPacks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the fragment's click handler reads the item object itself
        // instead of this id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPack myPack = myPacks.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(R.layout.cell_my_packs, parent, false);
        }
        ImageView itemImage = convertView.findViewById(R.id.item_image);
        Pack pack = packDao.findByCode(myPack.packCode);
        // A code missing from the catalogue stops rendering with an exception; stored lists from
        // MyPacksDao already drop such codes, but tutorial lists are built by hand.
        if(pack==null) {
            throw new RuntimeException("Pack not found:"+myPack.packCode);
        }
        itemImage.setImageResource(pack.imgResId);
        ((TextView)convertView.findViewById(R.id.name)).setText(pack.nameResId);
        ((TextView)convertView.findViewById(R.id.count)).setText(String.valueOf(myPack.quantity));
        return convertView;
    }
}
