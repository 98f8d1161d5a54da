/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte result as 32 lowercase hex
 * digits.
 */
package com.branobex.shangchengpintaixiaomi.utiles;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 32位小写MD5
     */
    public static String digest(String content) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking to 0–255 gives each byte exactly two digits, e.g. -1 becomes ff and 10
                // becomes 0a.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
