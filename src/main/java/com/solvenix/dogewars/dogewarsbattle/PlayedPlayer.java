/*
 * Plain mutable record of an opponent's name, uid, badge and timestamp.
 */
package com.solvenix.dogewars.dogewarsbattle;

public class PlayedPlayer {
    public String name;
    public String uid;
    public int badgeId;
    public long timestamp;
}
