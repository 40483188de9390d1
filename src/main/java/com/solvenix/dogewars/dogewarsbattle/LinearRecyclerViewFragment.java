/*
 * Base for fragments that show a vertical list. initFragment finds the list view, gives it a
 * linear layout manager and adds spacing decoration. Only then does it let the subclass create its
 * adapter.
 */
package com.solvenix.dogewars.dogewarsbattle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.view.ItemOffsetDecoration;

public abstract class LinearRecyclerViewFragment extends FiveDragonsFragment {
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void initFragment() {
        recyclerView = mainView.findViewById(R.id.list);
        // Fixed size tells RecyclerView that changes to the content do not change its own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        addItemDecorator();

        initAdapter();
    }

    protected void addItemDecorator() {
        // Spacing comes from InvitationListFragment.getStdSpacing; subclasses can override this
        // method to change or skip it.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(InvitationListFragment.getStdSpacing(activity));
        recyclerView.addItemDecoration(itemDecoration);
    }

    protected abstract void initAdapter();

}
