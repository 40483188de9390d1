/*
 * Builds the two MissionTree objects when the class is first used. Each key's branch and
 * specification are fetched from the other two DAOs, which initialize on that first lookup. A key
 * missing from either DAO would leave null in that part of the tree.
 */
package com.solvenix.dogewars.missiontree;

import java.util.HashMap;
import java.util.Map;

public class MissionTreeDao {

    public static final String AHSOKA = "AHSOKA";
    public static final String LUKE = "LUKE";

    private static Map<String, MissionTree> missionTrees = new HashMap<>();

    static {
        addMissionTree(AHSOKA, new MissionTree("ahsoka",
                MissionTreeBranchDao.getTreeBranch(AHSOKA),
                MissionTreeSpecificationDao.getTreeBranch(AHSOKA)));

        addMissionTree(LUKE, new MissionTree("luke",
                MissionTreeBranchDao.getTreeBranch(LUKE),
                MissionTreeSpecificationDao.getTreeBranch(LUKE)));
    }

    private static void addMissionTree(String name, MissionTree tree) {
        if(missionTrees.containsKey(name)) {
            throw new RuntimeException("powielony klucz:"+name);
        }
        missionTrees.put(name, tree);
    }

    public static MissionTree getMissionTree(String name) {
        return missionTrees.get(name);
    }
}
