package com.solvenix.dogewars.online;

/** The second player of the README's two-player run: the same player, in its own app instance (JVM). */
public class OnlinePlayerTwo extends OnlinePlayer {
}
