/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package com.dorvedex.water.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 text (32 characters). */
    public static String getMD5Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 reads the digest as a positive number; %032x restores the leading zeros
            // that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
