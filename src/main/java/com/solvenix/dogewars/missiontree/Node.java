/*
 * Models one mission tree node: its number, its x and y values, whether it is finished, and which
 * nodes must be finished before it. getState derives the state from these on each call. For
 * example, if all previous nodes are finished and this one is not, it returns ACTIVE. With no
 * previous nodes, only the node's own flag counts.
 */
package com.solvenix.dogewars.missiontree;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private int nameResId;
    private int descriptionResId;
    private List<Node> previousNodes = new ArrayList<>();
    private boolean finished;
    private int x;
    private int y;

    private int nodeNum;

    public Node(int nodeNum, int x, int y, boolean finished) {
        this.nodeNum = nodeNum;
        this.x = x;
        this.y = y;
        this.finished = finished;
    }
    public Node(int nodeNum, int x, int y) {
        this(nodeNum, x, y, false);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }


    public NodeState getState() {
        for(Node bt : previousNodes) {
            if (!bt.finished) {
                return NodeState.INACTIVE;
            }
        }

        if(!finished) {
            return NodeState.ACTIVE;
        }

        return NodeState.FINISHED;
    }

    public void addPreviousNode(Node previous) {
        previousNodes.add(previous);
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getNodeNum() {
        return nodeNum;
    }
}
