/*
 * Holds the display data for one tree: node titles and drawable resource ids, kept as the lists
 * the caller passed, without copying.
 */
package com.solvenix.dogewars.missiontree;

import java.util.List;

public class MissionTreeSpecification {

    private String name;
    private List<String> nodeNames;
    private List<Integer> nodePictures;

    public MissionTreeSpecification(String name, List<String> nodeNames, List<Integer> nodePictures) {
        this.name = name;
        this.nodeNames = nodeNames;
        this.nodePictures = nodePictures;
    }

    public List<String> getNodeNames() {
        return nodeNames;
    }

    public List<Integer> getNodePictures() {
        return nodePictures;
    }
}
