/*
 * Builds the fixed display data for each mission tree once, when the class is first used, and
 * stores it in a static map under the same AHSOKA and LUKE keys as the branch registry.
 * getTreeBranch returns the specification for a key, or null when that key was never added.
 */
package com.solvenix.dogewars.missiontree;

import com.solvenix.dogewars.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionTreeSpecificationDao {
    public static final String AHSOKA = "AHSOKA";
    public static final String LUKE = "LUKE";

    private static Map<String, MissionTreeSpecification> missionTreeSpecifications = new HashMap<>();

    static {
        // Titles are kept in the order they are added. Nothing here ties a title to a node number
        // except its index.
        List<String> nodes= new ArrayList<>();
        nodes.add("Doge Temple");
        nodes.add("Battle of Christopsis");
        nodes.add("Assault on Teth");
        nodes.add("Ilum trip");
        nodes.add("Pirate ambush");
        nodes.add("Siege of Mandalore");

        // Every picture entry is the same default drawable resource id.
        List<Integer> nodesPictures= new ArrayList<>();
        nodesPictures.add(R.drawable.skin_default);
        nodesPictures.add(R.drawable.skin_default);
        nodesPictures.add(R.drawable.skin_default);
        nodesPictures.add(R.drawable.skin_default);
        nodesPictures.add(R.drawable.skin_default);

        addBranch(AHSOKA, new MissionTreeSpecification("ahsoka_specification", nodes, nodesPictures));

        List<String> nodes1= new ArrayList<>();
        nodes1.add("Farm life");
        nodes1.add("Meet kenobi");
        nodes1.add("Death star adventure");
        nodes1.add("Destroy death star");
        nodes1.add("Hoth");
        nodes1.add("Fight wampa");

        List<Integer> nodesPictures1= new ArrayList<>();
        nodesPictures1.add(R.drawable.skin_default);
        nodesPictures1.add(R.drawable.skin_default);
        nodesPictures1.add(R.drawable.skin_default);
        nodesPictures1.add(R.drawable.skin_default);
        nodesPictures1.add(R.drawable.skin_default);

        addBranch(LUKE, new MissionTreeSpecification("luke_specification", nodes1, nodesPictures1));
    }

    /**
     * Uses the same duplicate-key rule as the branch registry: a repeated key throws during class
     * initialization.
     */
    private static void addBranch(String name, MissionTreeSpecification tree) {
        if(missionTreeSpecifications.containsKey(name)) {
            throw new RuntimeException("powielony klucz:"+name);
        }
        missionTreeSpecifications.put(name, tree);
    }

    public static MissionTreeSpecification getTreeBranch(String treeBranchName) {
        return missionTreeSpecifications.get(treeBranchName);
    }
}
