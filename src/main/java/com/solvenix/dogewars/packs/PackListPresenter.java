/*
 * Holds the state behind one category's pack list for the fragments it creates. Each fragment gets
 * this presenter as its interface and calls back for the filtered packs, the coin balance, the
 * saved scroll state and the buy dialog. Confirming the dialog hands control to a
 * PackOpenPresenter through the main activity, while cancelling only closes it. The pack list and
 * scroll state live on the presenter, so a fragment made later by createFragment finds the same
 * values.
 */
package com.solvenix.dogewars.packs;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.app.MainActivity;
import com.solvenix.dogewars.app.MyDialogFragment;
import com.solvenix.dogewars.draw.PackOpenPresenter;
import com.solvenix.dogewars.framework.StackablePresenter;
import com.solvenix.dogewars.framework.utils.ButtonHelper;
import com.solvenix.dogewars.framework.view.CoinsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter behind the pack list of one category: the visible packs of that category, the buy
 * dialog and the list's scroll state.
 */
public class PackListPresenter implements StackablePresenter, PackListFragment.ActivityInterface {
    private MainActivity mainActivity;
    private PackCategory packCategory;
    /**
     * Built once, so every fragment of this presenter indexes the same list.
     */
    private List<Pack> packList;
    /**
     * Last scroll state handed in by a fragment; null until the first setRecyclerState call.
     */
    private Parcelable recyclerState;
    /**
     * The buy dialog shown last, kept so that a repeated tap can be ignored while it is still
     * visible.
     */
    private MyDialogFragment currentDialog;

    public PackListPresenter(MainActivity mainActivity, PackCategory packCategory) {
        this.mainActivity = mainActivity;
        this.packCategory = packCategory;
    }

    @Override
    public Fragment createFragment() {
        PackListFragment packListFragment = new PackListFragment();
        // The fragment reaches this presenter only through this field, which is set before it is
        // returned.
        packListFragment.activityInterface = this;
        return packListFragment;
    }

    @Override
    public List<Pack> getPackList() {
        // Filtered once on the first call and cached; later changes to the catalogue or to hidden
        // flags are not seen. For example, A (this category), B (other) and C (this category,
        // hidden) give [A].
        if (packList == null) {
            // Only packs of this category that are not hidden, in catalogue order.
            packList = new ArrayList<>();
            for (Pack pack : mainActivity.getAppManager().getPackDao().getList()) {
                if (pack.packCategory == packCategory && !pack.hidden) {
                    packList.add(pack);
                }
            }
        }
        return packList;
    }

    @Override
    public void gotoPack(Pack pack) {
        // PackOpenPresenter takes the price off the coins itself on each draw.
        mainActivity.gotoPresenter(new PackOpenPresenter(mainActivity, pack.code, pack.forCard, false));
    }

    @Override
    public void showDialogBuyPack(final Pack pack, Fragment fragment) {
        // A new dialog opens only if none was shown yet or the last one is no longer visible;
        // otherwise the call does nothing.
        if (currentDialog == null || !currentDialog.isVisible()) {
            currentDialog = MyDialogFragment.showDialog(fragment, new MyDialogFragment.DialogInterface() {
                @Override
                public View getView(ViewGroup parentView, MyDialogFragment dialogFragment) {
                    View v = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_buy_pack, parentView, false);

                    ((ImageView) v.findViewById(R.id.pack_image)).setImageResource(pack.imgResId);
                    ((TextView) v.findViewById(R.id.pack_text)).setText(mainActivity.getString(pack.nameResId));
                    ((CoinsView) v.findViewById(R.id.coins)).setValue(String.valueOf(pack.price));
                    ButtonHelper.addScaleOnPress(v.findViewById(R.id.ok_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Navigation is requested before the dialog is closed.
                            gotoPack(pack);
                            dialogFragment.closeDialog();
                        }
                    });

                    ButtonHelper.addScaleOnPress(v.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogFragment.closeDialog();
                        }
                    });

                    return v;
                }
            });
        }
    }

    @Override
    public long getCoins() {
        // Read from the activity on every call, not cached here.
        return mainActivity.getCoins();
    }

    @Override
    public Parcelable getRecyclerStateCurrentSubType() {
        // Returns the one stored state; no separate state is kept per sub type.
        return recyclerState;
    }

    @Override
    public void setRecyclerState(Parcelable recyclerState) {
        this.recyclerState = recyclerState;
    }
}
