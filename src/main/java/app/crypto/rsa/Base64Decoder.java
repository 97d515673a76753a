package app.crypto.rsa;

import android.util.Base64;

/**
 * Base64 with the standard alphabet, for keys and ciphertext. decode skips line breaks (CR and
 * LF), so a key read line by line and joined with '\r' decodes as one block.
 */
public class Base64Decoder {

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /**
     * One line, no line breaks, padded with '='.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
