/*
 * Groups a tree's name with its branch, which holds the nodes and their links, and its
 * specification, which holds node titles and picture ids. Callers reach both through the getters.
 */
package com.solvenix.dogewars.missiontree;

public class MissionTree {

    String name;
    MissionTreeBranch missionTreeBranch;
    MissionTreeSpecification missionTreeSpecification;

    public MissionTree(String name, MissionTreeBranch missionTreeBranch, MissionTreeSpecification missionTreeSpecification) {
        this.name = name;
        this.missionTreeBranch = missionTreeBranch;
        this.missionTreeSpecification = missionTreeSpecification;
    }

    public MissionTreeBranch getMissionTreeBranch() {
        return missionTreeBranch;
    }
    public MissionTreeSpecification getMissionTreeSpecification() {
        return missionTreeSpecification;
    }
}
