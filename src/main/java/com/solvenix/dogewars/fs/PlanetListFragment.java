/*
 * Shows the planet list in a RecyclerView. After inflating its layout, the fragment asks the
 * ActivityInterface supplied by its presenter for the planets, binds them through PlanetAdapter,
 * spaces the rows by an offset derived from the screen width, and restores any saved layout state.
 * When the fragment stops, it hands the layout manager's state back to the same interface, so a
 * later instance made by that presenter reopens at the same place. activityInterface must be set
 * before initFragment or onStop runs.
 */
package com.solvenix.dogewars.fs;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.ItemOffsetDecoration;

import java.util.List;

public class PlanetListFragment extends FiveDragonsFragment {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * PlanetListPresenter.createFragment assigns this right after constructing the fragment.
     */
    protected ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_planet_list, container, false);
    }

    @Override
    public void initFragment() {
        recyclerView = mainView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);

        List<Planet> myDataset = activityInterface.getPlanetList();

        adapter = new PlanetAdapter(myDataset, activity, new PlanetAdapter.ViewHolderClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                final Planet planet = myDataset.get(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // The gap around each row is 1.5% of the display width; see getStdSpacing for the
        // arithmetic.
        int space = getStdSpacing(activity);
        RecyclerView.ItemDecoration itemDecoration2 = new ItemOffsetDecoration(space);
        recyclerView.addItemDecoration(itemDecoration2);

        // This is restored last, once the manager and the adapter are attached. It is null on the
        // first visit, so the list then starts at the top.
        Parcelable listState = activityInterface.getRecyclerStateCurrentSubType();
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    /**
     * Takes 1.5% of the display width in pixels and truncates it. A 1080 px wide screen gives 1080
     * / 100 = 10.8, times 1.5 = 16.2, returned as 16.
     */
    public static int getStdSpacing(FragmentActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return (int) ((width / (float) 100) * 1.5f);
    }

    public interface ActivityInterface {

        List<Planet> getPlanetList();

        void gotoPack(String packCode);


        void setRecyclerState(Parcelable parcelable);
        Parcelable getRecyclerStateCurrentSubType();
    }

    public void onStop() {
        // recyclerView and layoutManager are both set only in initFragment, so if the view was
        // never built, nothing is saved.
        if (this.recyclerView!=null) {
            activityInterface.setRecyclerState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
