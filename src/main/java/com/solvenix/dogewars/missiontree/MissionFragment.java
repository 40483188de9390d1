/*
 * Shows a card's mission tree and lets the player spend skill points, which are the card level
 * minus the number of finished nodes stored in the database. Tapping an active node while points
 * remain marks it finished, stores it and redraws the tree through TreeEngine. Reset deletes all
 * of the card's stored nodes after the player confirms. activityInterface must be set before start
 * runs, as MissionPresenter does in createFragment.
 */
package com.solvenix.dogewars.missiontree;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvenix.dogewars.R;
import com.solvenix.dogewars.framework.FiveDragonsFragment;
import com.solvenix.dogewars.framework.utils.DialogUtils;
import com.solvenix.dogewars.inventory.InventoryCard;

import java.util.Set;

public class MissionFragment extends FiveDragonsFragment {
    ActivityInterface activityInterface;

    @Override
    public ViewGroup createMainView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_missions, container,false);
    }

    @Override
    protected void initFragment() {
        initOnGlobalLayout(this::start);
    }

    /**
     * Points, name and tree are shown first. The node and reset handlers then share this one
     * engine, so both keep the same drawing up to date.
     */
    private void start() {
        TextView skillPointsView = mainView.findViewById(R.id.skill_points);

        setSkillPointsText(skillPointsView, String.valueOf(getSkillPoints()));

        TextView upperName = mainView.findViewById(R.id.upper_name);
        upperName.setText(activityInterface.getCardName());

        ViewGroup treeContainer = mainView.findViewById(R.id.tree_container);
        final TreeEngine treeEngine = new TreeEngine(activity, treeContainer,
                activityInterface.getMissionTree(),
                activityInterface.getFinishedNodes());
        treeEngine.repaint();
        treeEngine.addNodeOnClickListener(new TreeEngine.NodeOnClickListener() {
            @Override
            public void onNodeClick(Node node) {
                // Points are checked before state, so with no points left every tap, even on an
                // inactive or finished node, shows the toast. For example, level 3 with 3 finished
                // nodes gives 0.
                if (getSkillPoints() > 0) {
                    Log.i("smok", "clickni\u0119to nodea:" + node.getNodeNum());
                    NodeState state = node.getState();
                    if (state == NodeState.ACTIVE) {
                        Log.i("smok", "zmieniam na finished");
                        // The node, its database row and the engine's set are updated separately.
                        // Rereading the count afterwards drops the points by one, for example from
                        // 2 to 1.
                        node.setFinished(true);
                        InventoryCard inventoryCard = activityInterface.getInventoryCard();
                        new MissionProgressDao(activity).insertCardNode(inventoryCard.inventoryId, node.getNodeNum());
                        treeEngine.addFinishedNode(node.getNodeNum());
                        treeEngine.repaint();
                        setSkillPointsText(skillPointsView, String.valueOf(getSkillPoints()));
                    }
                } else {
                    Toast.makeText(activity,"You have no skill points",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView reset = mainView.findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activityInterface.getFinishedNodes().size()<1) {
                    Toast.makeText(activity,"You haven't distributed any skills",Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtils.showDecisionDialog(activity,
                            "Skills Reset?",
                            "Are you sure you want to reset skills?",
                            "YES", false,
                            () -> {
                                // Rows are deleted first, so the set reread for the engine is
                                // empty and the restored count equals the card level.
                                activityInterface.removeNodes();
                                treeEngine.setFinishedNodes(activityInterface.getFinishedNodes());
                                treeEngine.repaint();
                                setSkillPointsText(skillPointsView, String.valueOf(getSkillPoints()));
                            },
                            () -> {
                            });
                }
            }
        });
    }

    private void setSkillPointsText(TextView skillPoints, String text) {
        skillPoints.setText(text);
    }

    /**
     * Reads the database on every call. For example, level 5 with 2 finished nodes gives 3. A null
     * level throws when unboxed.
     */
    private int getSkillPoints() {
        return activityInterface.getCardLevel() - activityInterface.getFinishedNodes().size();
    }


    public interface ActivityInterface {
        MissionTree getMissionTree();

        InventoryCard getInventoryCard();

        Set<Integer> getFinishedNodes();

        void removeNodes();

        String getCardName();

        Integer getCardLevel();
    }
}
