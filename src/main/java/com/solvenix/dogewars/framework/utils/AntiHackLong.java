package com.solvenix.dogewars.framework.utils;

/**
 * A long that is neither kept nor stored as plain text. In memory it is held masked with a random
 * value, so scanning memory for the number finds nothing. Stored, it is the value masked with a
 * per-install key plus a check part; a stored text that fails the check (edited by hand) reads as
 * 0.
 */
public class AntiHackLong {

    private static final String SEPARATOR = ":";

    private final long keyMask;
    private final String key;
    private final long memoryMask = Double.doubleToLongBits(Math.random());
    private long maskedValue;

    public AntiHackLong(String key) {
        this.key = key;
        this.keyMask = mix(key.hashCode());
        setValue(0);
    }

    public void setValue(long value) {
        maskedValue = value ^ memoryMask;
    }

    public long getTrueValue() {
        return maskedValue ^ memoryMask;
    }

    public String getEncryptedValue() {
        long value = getTrueValue();
        return Long.toString(value ^ keyMask, 36) + SEPARATOR + Integer.toString(check(value), 36);
    }

    public void setEncryptedValue(String encryptedValue) {
        long value = 0;
        int separatorIndex = encryptedValue.indexOf(SEPARATOR);
        if (separatorIndex > 0) {
            try {
                long decoded = Long.parseLong(encryptedValue.substring(0, separatorIndex), 36) ^ keyMask;
                int storedCheck = Integer.parseInt(encryptedValue.substring(separatorIndex + 1), 36);
                if (storedCheck == check(decoded)) {
                    value = decoded;
                }
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        setValue(value);
    }

    private int check(long value) {
        return (key + "|" + value).hashCode() & 0x7fffffff;
    }

    /**
     * Spreads the bits of a 32-bit hash over a long (SplitMix64 finaliser).
     */
    private static long mix(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        return z ^ (z >>> 33);
    }
}
