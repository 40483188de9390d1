// Stand-in helper for the Cloud Firestore Android SDK's resource paths (no class of the real SDK):
// a collection path has an odd number of segments, a document path an even number.
package com.google.firebase.firestore;

import java.security.SecureRandom;

final class Paths {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Paths() {
    }

    static String checkCollection(String path) {
        if (segments(path) % 2 != 1) {
            throw new IllegalArgumentException("Not a collection path: " + path);
        }
        return path;
    }

    static String checkDocument(String path) {
        if (segments(path) % 2 != 0) {
            throw new IllegalArgumentException("Not a document path: " + path);
        }
        return path;
    }

    private static int segments(String path) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/") || path.contains("//")) {
            throw new IllegalArgumentException("Invalid path: " + path);
        }
        return path.split("/").length;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** A random 20-character id, as the SDK makes for new documents. */
    static String autoId() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return builder.toString();
    }
}
