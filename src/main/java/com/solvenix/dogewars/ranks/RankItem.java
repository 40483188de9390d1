package com.solvenix.dogewars.ranks;

/**
 * One page of the ranks pager: the rank's picture and name, and the XP needed to leave it.
 */
public class RankItem {
    public int imgResId;
    public String name;
    public int xp;
}
