package com.xmedia.crypto.jni;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Java face of the device crypto libraries that MainApplication loads ("crypto",
 * "tmskey_jni"), which can't be had here. The device hands out the RSA key pair that opens the AD
 * server's replies; this one makes a fresh 1024-bit pair at run time instead, so no key lives in
 * any file. The replacement AD server of stubs/server encrypts with sRPubKey.
 */
public class JNICryptoAPI {

    /**
     * Base64 of the PKCS#8 private key, "" until initRKey has run.
     */
    public static String sRPriKey = "";

    /**
     * Base64 of the X.509 public key, "" until initRKey has run.
     */
    public static String sRPubKey = "";

    /**
     * Makes the key pair on the first call; later calls keep it. If RSA is missing both keys stay
     * empty, and MainApplication's key check then fails.
     */
    public static synchronized void initRKey() {
        if (!sRPriKey.isEmpty()) return;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KeyPair pair = generator.generateKeyPair();
            sRPriKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
            sRPubKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
