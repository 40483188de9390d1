/*
 * Lists the packs the host supplies through ActivityInterface and decides what a tap does.
 * initFragment wires the layout manager, adapter and spacing, then restores any scroll state the
 * host holds. onStop hands the current state back to the host. A tap opens the buy dialog only
 * when the coins cover the price.
 */
package com.solvenix.dogewars.packs;

import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.ItemOffsetDecoration;

import java.util.List;

public class PackListFragment extends FiveDragonsFragment {
    protected ActivityInterface activityInterface;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public interface ActivityInterface {
        List<Pack> getPackList();
        void gotoPack(Pack pack);

        void showDialogBuyPack(Pack pack, Fragment fragment);

        long getCoins();

        Parcelable getRecyclerStateCurrentSubType();

        void setRecyclerState(Parcelable recyclerState);
    }

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater,
                                ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_pack_list, container, false);
    }

    @Override
    public void initFragment() {
        recyclerView = mainView.findViewById(R.id.list);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // One list backs both the adapter and the tap lookup, so a tapped position indexes the
        // pack that was shown.
        final List<Pack> myDataset = activityInterface.getPackList();
        adapter = new PackAdapter(myDataset, activity, new PackAdapter.ViewHolderClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                final Pack pack = myDataset.get(position);
                // A price equal to the coin balance still passes; the int price widens to long for
                // the comparison. The toast branch casts the activity to MainActivity.
                if (activityInterface.getCoins() >= pack.getPrice()) {
                    activityInterface.showDialogBuyPack(pack, PackListFragment.this);
                } else {
                    ((MainActivity) activity).showToast(activity.getString(R.string.not_enough_coins));
                }
            }
        });
        recyclerView.setAdapter(adapter);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getStdSpacing(activity));
        recyclerView.addItemDecoration(itemDecoration);

        // Runs after the adapter is set; null means no state was saved and the list keeps its
        // default position.
        Parcelable recyclerState = activityInterface.getRecyclerStateCurrentSubType();
        if (recyclerState != null) {
            layoutManager.onRestoreInstanceState(recyclerState);
        }
    }

    /**
     * The gap is 1.5 percent of the screen width, truncated, e.g. 1080 / 100 * 1.5 = 16.2, so 16
     * px.
     */
    public static int getStdSpacing(FragmentActivity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int gap = (int) (screenWidth / 100f * 1.5f);
        return gap;
    }

    @Override
    public void onStop() {
        // recyclerView is only assigned in initFragment, so without it no state is handed to the
        // host.
        if (recyclerView != null) {
            activityInterface.setRecyclerState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }
}
