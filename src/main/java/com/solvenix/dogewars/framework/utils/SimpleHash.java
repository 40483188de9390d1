/*
 * Returns the SHA-1 digest of the text's UTF-8 bytes as a 40-character lowercase hex string.
 */
package com.solvenix.dogewars.framework.utils;

import java.security.MessageDigest;

public class SimpleHash {
    public static String calcHash(String text){
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] textBytes = text.getBytes("UTF-8");
            md.reset();
            md.update(textBytes);
            byte[] digest = md.digest();
            String resultHash = "";
            for (byte digestByte : digest) {
                // Adding 0x100 forces three hex digits, and dropping the first keeps the padded
                // pair: byte 0x0a gives 266, which is "10a", which becomes "0a".
                resultHash += Integer.toString( ( digestByte & 0xff ) + 0x100, 16).substring( 1 );
            }
            return resultHash;
        } catch(Exception e){
            // Checked failures, such as the algorithm or charset being unavailable, are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }
}
