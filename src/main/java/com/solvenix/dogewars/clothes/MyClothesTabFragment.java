/*
 * Shows the owned clothes of one tab in a three-column grid, and a tap puts an item on or takes it
 * off. The fragment reads and changes what is worn only through ActivityInterface, so that
 * reference must be set before initFragment runs. After each tap it redraws the portrait views in
 * the host activity from the worn list, then asks MainActivity to refresh its main-menu portrait.
 */
package com.solvenix.dogewars.clothes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;

import java.util.List;

public class MyClothesTabFragment extends FiveDragonsFragment {

    private GridView gridView;
    /**
     * Assigned from outside (by the presenter's createFragment), not in this class; refreshGrid
     * and refreshPortrait dereference it without a check.
     */
    ActivityInterface activityInterface;
    private ViewGroup clothesView;
    private ViewGroup menuClothesView;


    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_my_clothes_tab, container, false);
    }

    @Override
    protected void initFragment() {
        // Both portraits are looked up on the activity, not on mainView, because they sit outside
        // this fragment's layout; menu_clothes may be absent, which the click handler allows for.
        clothesView = activity.findViewById(R.id.clothes);
        menuClothesView = activity.findViewById(R.id.menu_clothes);
        gridView = mainView.findViewById(R.id.gridview);
        gridView.setNumColumns(3);

        refreshGrid();
    }


    private void refreshGrid() {
        List<ClothDef> clothes = activityInterface.getClothesInventory();
        gridView.setAdapter(new MyClothesAdapter(activity, clothes, gridView));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View v, int position, long id) {
                ClothDef clickedCloth = (ClothDef) parent.getItemAtPosition(position);

                List<ClothDef> clothesWearing = activityInterface.getClothesWearing();

                // Toggle by membership in the worn list: removal goes by type, so tapping a worn
                // item takes off whatever worn item has that type.
                if (!clothesWearing.contains(clickedCloth)) {
                    activityInterface.addClothWearing(clickedCloth);
                } else {
                    activityInterface.removeClothWearing(clickedCloth.getClothType());
                }
                refreshPortrait(clothesView);
                if (menuClothesView != null) {
                    refreshPortrait(menuClothesView);
                }
                ((MainActivity) activity).refreshMainMenuPortrait();
			}
        });
    }

    public void refreshPortrait(ViewGroup view) {
        // Clearing first keeps repeated refreshes from stacking layers; worn clothes are then
        // added in list order, each sized to the view's height in both dimensions (0 if the view
        // is not laid out yet).
        view.removeAllViews();
        List<ClothDef> clothesWear = activityInterface.getClothesWearing();
        for (ClothDef cloth: clothesWear) {
            ClothHelper.initCloth(this.activity, cloth, view, view.getHeight(), view.getHeight());
        }
    }


    public interface ActivityInterface {
        List<ClothDef> getClothesInventory();
        void addClothWearing(ClothDef itemId);
        void removeClothWearing(ClothType cloth);
        List<ClothDef> getClothesWearing();
    }
}
