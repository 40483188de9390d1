/*
 * Pairs a node's view with its number and with the transition visuals entering and leaving it,
 * each keyed by the number of the node at the other end. Adding a second line for the same number
 * replaces the first. The getters return live views of the maps' values.
 */
package com.solvenix.dogewars.missiontree;

import android.view.View;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NodeVisual {
    private View view;
    private int nodeNum;
    private Map<Integer, TransitionVisual> transitionsIn = new HashMap<>();
    private Map<Integer, TransitionVisual> transitionsOut = new HashMap<>();

    public NodeVisual(View view, int nodeNum) {
        this.view = view;
        this.nodeNum = nodeNum;
    }

    public void addLineIn(int nodeNum, TransitionVisual line) {
        transitionsIn.put(nodeNum, line);
    }

    public void addLineOut(int nodeNum, TransitionVisual line) {
        transitionsOut.put(nodeNum, line);
    }

    public View getView() {
        return view;
    }

    public int getNodeNum() {
        return nodeNum;
    }

    public Collection<TransitionVisual> getTransitionsIn() {
        return transitionsIn.values();
    }

    public Collection<TransitionVisual> getTransitionsOut() {
        return transitionsOut.values();
    }
}
