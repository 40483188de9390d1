/*
 * Produces random 21-character strings, each character picked by a SecureRandom from 62 letters
 * and digits.
 */
package com.solvenix.dogewars.framework.utils;

import java.security.SecureRandom;

/**
 * Random strings of letters and digits, e.g. for per-install secrets.
 */
public class RandomString {

    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int DEFAULT_LENGTH = 21;

    private final SecureRandom random = new SecureRandom();
    private final char[] buf;

    public RandomString() {
        this.buf = new char[DEFAULT_LENGTH];
    }

    /**
     * Refills the one char buffer on every call; new String copies it, so earlier results stay
     * unchanged.
     */
    public String nextString() {
        for (int i = 0; i < buf.length; i++) {
            buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buf);
    }
}
