/*
 * Enumerates the four reasons a game can end.
 */
package com.solvenix.dogewars.dogewarsbattle;

public enum EndGameEvent {
    CONNECTION, DEFEAT_ALL_ENEMIES, IDLE, LEFT_GAME;
}
