/*
 * Hashes a string to its MD5 digest written as hex text.
 */
package com.zallemex.framework.util;

import java.security.MessageDigest;

public class Md5Util {

    /**
     * Lower-case 32-digit hex MD5 of the UTF-8 bytes; null gives null.
     */
    public static String md5(String text) {
        if (text == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // b & 0xff turns the signed byte into 0 to 255 and %02x pads it, so byte 10 gives "0a"
            // and the 16 digest bytes give 32 characters.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
