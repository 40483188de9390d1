/*
 * Static string helpers: trimming zeros, reading a stream fully, checking digits, stripping
 * accents and splitting on a literal separator.
 */
package com.solvenix.dogewars.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {
    public static String removeLeadingZeros(String valueStr) {
        // The lookahead keeps the final character when every character is zero: "007" becomes "7",
        // and "000" becomes "0".
        return valueStr.replaceFirst("^0+(?!$)", "");
    }

    public static byte[] inputSteamToBytes(InputStream inputStream) {
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[16384];

            // Reads 16 KB at a time until end of stream. The stream is not closed here.
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                byteBuffer.write(data, 0, nRead);
            }

            byteBuffer.flush();

            return byteBuffer.toByteArray();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isInteger(String s) {
        return isInteger(s, 10);
    }

    /**
     * Only checks that each character is a digit in the radix, with one optional leading minus.
     * "-" and "" fail, but values too large for an int still pass.
     */
    public static boolean isInteger(String s, int radix) {
        if(s.isEmpty()) return false;
        for(int i = 0; i < s.length(); i++) {
            if(i == 0 && s.charAt(i) == '-') {
                if(s.length() == 1) return false;
                else continue;
            }
            if(Character.digit(s.charAt(i),radix) < 0) return false;
        }
        return true;
    }


    private static Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public static String deAccent(String str) {
        // NFD splits an accented letter into its base letter plus a combining mark, for example
        // "é" into "e" and an acute, and the pattern then removes the mark.
        String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    public static List<String> splitBySep(String str, String sep) {
        return splitBySepIntoColl(str, sep, new ArrayList<String>());
    }

    /**
     * The separator is matched literally, not as a regex. Null or empty input returns the
     * collection unchanged.
     */
    public static <T extends Collection<String>> T splitBySepIntoColl(String str, String sep, T collection) {
        if (str == null || str.length() == 0) {
            return collection;
        }
        int curr = 0;
        // Using <= keeps a trailing empty piece: "a,b," yields "a", "b", "".
        while (curr <= str.length()) {
            int next = str.indexOf(sep, curr);
            if (next == -1) {
                next = str.length();
            }
            collection.add(str.substring(curr, next));
            curr = next + sep.length();
        }
        return collection;
    }
}
