/*
 * Builds the fixed set of mission tree branches once, when the class is first used, and keeps them
 * in a static map keyed by name. MissionTreeDao looks them up with the same AHSOKA and LUKE keys.
 * An unknown key returns null from the map.
 */
package com.solvenix.dogewars.missiontree;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionTreeBranchDao {
    public static final String AHSOKA = "AHSOKA";
    public static final String LUKE = "LUKE";

    private static Map<String, MissionTreeBranch> missionBranches = new HashMap<>();

    static {
        // Each Node is built as (number, x, y). Here numbers 0 to 7 are spread over x values 0 to
        // 4.
        List<Node> nodes= new ArrayList<>();
        nodes.add(new Node(0, 0, 0));
        nodes.add(new Node(1, 0, 1));
        nodes.add(new Node(2, 0, 2));
        nodes.add(new Node(3, 1, 0));
        nodes.add(new Node(4, 1, 2));
        nodes.add(new Node(5, 2, 1));
        nodes.add(new Node(6, 3, 0));
        nodes.add(new Node(7, 4, 0));

        // Each pair names two node numbers from the list above. Node 5 appears in three of the
        // pairs.
        List<Pair<Integer, Integer>> transitions = new ArrayList<>();
        transitions.add(new Pair<Integer, Integer>(0,1));
        transitions.add(new Pair<Integer, Integer>(1,2));
        transitions.add(new Pair<Integer, Integer>(3,5));
        transitions.add(new Pair<Integer, Integer>(6,5));
        transitions.add(new Pair<Integer, Integer>(5,4));

        addBranch(AHSOKA, new MissionTreeBranch("ahsoka_branch", nodes, transitions));

        // A straight chain: nodes 0 to 5 sit at x 0 with y 0 to 5, and each pair joins a number to
        // the next.
        List<Node> nodes1 = new ArrayList<>();
        nodes1.add(new Node(0, 0, 0));
        nodes1.add(new Node(1, 0, 1));
        Node node2 = new Node(2, 0, 2);
        nodes1.add(node2);
        Node node3 = new Node(3, 0, 3);
        nodes1.add(node3);
        Node node4 = new Node(4, 0, 4);
        nodes1.add(node4);
        Node node5 = new Node(5, 0, 5);
        nodes1.add(node5);

        List<Pair<Integer, Integer>> transitions1 = new ArrayList<>();
        transitions1.add(new Pair<Integer, Integer>(0,1));
        transitions1.add(new Pair<Integer, Integer>(1,2));
        transitions1.add(new Pair<Integer, Integer>(2,3));
        transitions1.add(new Pair<Integer, Integer>(3,4));
        transitions1.add(new Pair<Integer, Integer>(4,5));

        addBranch(LUKE, new MissionTreeBranch("luke_branch", nodes1, transitions1));
    }

    /**
     * Throws a RuntimeException naming the key if that key is already registered. Because this
     * runs in the static initializer, the class fails to initialize rather than overwriting a
     * branch.
     */
    private static void addBranch(String name, MissionTreeBranch tree) {
        if(missionBranches.containsKey(name)) {
            throw new RuntimeException("powielony klucz:"+name);
        }
        missionBranches.put(name, tree);
    }

    public static MissionTreeBranch getTreeBranch(String treeBranchName) {
        return missionBranches.get(treeBranchName);
    }
}
