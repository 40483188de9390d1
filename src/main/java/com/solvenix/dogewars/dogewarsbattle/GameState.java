/*
 * Battle turn phases, four per side for player and computer, plus END_OF_ROUND and FINISH.
 */
package com.solvenix.dogewars.dogewarsbattle;

public enum GameState {
    PLAYER_WAITING_FOR_PRE_ATTACK,
    PLAYER_SHOWING_PRE_ATTACK,
    PLAYER_WAITING_FOR_MOVE,
    PLAYER_SHOWING_ATTACK,
    COMP_WAITING_FOR_PRE_ATTACK,
    COMP_SHOWING_PRE_ATTACK,
    COMP_WAITING_FOR_MOVE,
    COMP_SHOWING_ATTACK,
    END_OF_ROUND,
    FINISH
}
