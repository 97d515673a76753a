package app.crypto.rsa.key;

import app.crypto.rsa.Base64Decoder;
import app.crypto.rsa.RsaDecryptor;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * Loads the RSA key pair from Base64 text. The private key is PKCS#8 and, once it parses, is
 * handed to RsaDecryptor; the public key is X.509. Like RsaDecryptor, the keys are static.
 */
public class RsaKeyUtil {

    /**
     * The public key last loaded; RsaDecryptor keeps the private one.
     */
    public static RSAPublicKey publicKey = null;

    /**
     * Returns false, keeping the previous key, when the text is empty or not an RSA private key.
     */
    public static boolean loadPrivateKey(String content) {
        if (!RsaDecryptor.isNotEmpty(content)) return false;
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Decoder.decode(content));
            // Parsed here only to refuse a bad key before RsaDecryptor takes it.
            KeyFactory.getInstance("RSA").generatePrivate(spec);
            return RsaDecryptor.setKey(content);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false, keeping the previous key, when the text is empty or not an RSA public key.
     */
    public static boolean loadPublicKey(String content) {
        if (!RsaDecryptor.isNotEmpty(content)) return false;
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Decoder.decode(content));
            publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
