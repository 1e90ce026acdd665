package com.ralnozo.mplus.util;

import java.security.MessageDigest;

/**
 * The SHA-1 digest of a text, as lowercase hex: how a pay password travels and is kept.
 */
public class SHA {

    public static String encryptSHA(String data) throws Exception {
        StringBuilder hex = new StringBuilder();
        // "SHA" names SHA-1. Its digest is 20 bytes, which gives 40 hex characters.
        for (byte b : MessageDigest.getInstance("SHA").digest(data.getBytes("UTF-8"))) {
            // %02x keeps the leading zero and maps negative bytes to two digits, e.g. 0x0a gives
            // "0a" and -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
