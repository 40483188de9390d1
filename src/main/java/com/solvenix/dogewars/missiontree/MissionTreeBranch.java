/*
 * Holds one branch layout: the Node objects, each carrying its number and x and y values, and a
 * list of pairs of node numbers that link them.
 */
package com.solvenix.dogewars.missiontree;

import android.util.Pair;

import java.util.List;

public class MissionTreeBranch {

    private String name;
    private List<Node> nodes;
    private List<Pair<Integer, Integer>> transitions;

    public MissionTreeBranch(String name, List<Node> nodes, List<Pair<Integer, Integer>> transitions) {
        this.name = name;
        this.nodes = nodes;
        this.transitions = transitions;
    }

    public List<Node> getNodes() {
        return nodes;
    }
    public List<Pair<Integer, Integer>> getTransitions() {
        return transitions;
    }
}
