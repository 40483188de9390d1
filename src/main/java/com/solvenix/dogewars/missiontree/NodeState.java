/*
 * The three states Node.getState returns. Only ACTIVE nodes accept taps.
 */
package com.solvenix.dogewars.missiontree;

public enum NodeState {
    FINISHED,
    ACTIVE,
    INACTIVE
}
