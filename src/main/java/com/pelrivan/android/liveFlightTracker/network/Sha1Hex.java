/*
 * Hashes the UTF-8 bytes of the input with SHA-1 and writes each of the 20 digest bytes as two hex
 * digits, giving a 40-character string.
 */
package com.pelrivan.android.liveFlightTracker.network;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a string, as lower-case hex.
 */
public final class Sha1Hex {
    public static String makeSHA1Hash(String input) throws NoSuchAlgorithmException {
        // String.valueOf maps a null input to "null", so null hashes as that word instead of
        // throwing.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(input).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a negative byte as its unsigned value, so (byte) -1 becomes "ff", and
            // pads small values, so 10 becomes "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
