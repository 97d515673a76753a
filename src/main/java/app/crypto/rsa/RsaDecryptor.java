package app.crypto.rsa;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * The key settings are static, so one key is shared by every caller in the process.
 */
public class RsaDecryptor {

    public static File keyFile;
    public static String keyText = "";

    /**
     * 使用 RSA 私鑰解密數據
     * @param input 密文
     * @return 明文
     * @throws IOException 文件操作異常
     * @throws InvalidKeyException 私密不正確
     * @throws NoSuchAlgorithmException RSA 不存在
     * @throws InvalidKeySpecException 密匙格式錯誤
     * @throws BadPaddingException 填充模式錯
     * @throws IllegalBlockSizeException 非法塊大小
     * @throws NoSuchPaddingException 填充方案不存在
     * @throws ShortBufferException 輸出緩衝區不足
     */
    public static String decrypt(byte[] input)
        throws IOException, InvalidKeyException, NoSuchAlgorithmException
        , InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException
        , NoSuchPaddingException, ShortBufferException {

        if (input == null) return null;

        // 獲取解密密匙
        RSAPrivateKey privateKey = null;
        // keyFile is used before keyText. With neither set, decrypt returns null.
        if (keyFile != null || !keyText.isEmpty()) {
            String privateKeyContent = "";

            // 讀取密匙文件，跳過以 '-' 開頭的行
            if (keyFile != null) {
                FileInputStream is = new FileInputStream(keyFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder keySB = new StringBuilder();
                String key;

                try {
                    while ((key = reader.readLine()) != null) {
                        // Skips PEM header and footer lines. The remaining base64 lines are joined
                        // with '\r'.
                        if (key.isEmpty() || key.charAt(0) == '-') continue;
                        keySB.append(key).append('\r');
                    }
                } finally {
                    is.close();
                    reader.close();
                }

                privateKeyContent = keySB.toString();
            } else {
                privateKeyContent = keyText;
            }

            // Base64 解碼並生成私鑰
            byte[] privateKeyBytes = Base64Decoder.decode(privateKeyContent);

            // The key must be PKCS#8; a PKCS#1 key makes generatePrivate throw
            // InvalidKeySpecException.
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
        }

        if (privateKey == null) return null;

        // 使用 RSA 算法
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        byte[] depData = null;
        int blockSize = (privateKey.getModulus().bitLength() + 7) / 8;
        // Ciphertext is split into key-sized blocks (128 bytes for a 1024-bit key). For example,
        // 384 bytes gives 3 doFinal calls with such a key, while inputs under two blocks are
        // decrypted in a single call.
        int outputSize = input.length / blockSize;

        if (outputSize > 1) {
            int outLength = 0;
            int inLength = 0;
            // Each PKCS#1 block decrypts to fewer than blockSize bytes, so the output fits. The unused
            // tail stays zero.
            depData = new byte[outputSize * blockSize];

            // 分段解密
            for (int i = 0; i < outputSize; i ++) {
                if (i < outputSize - 1) {
                    outLength += cipher.doFinal(input, inLength, blockSize, depData, outLength);
                    inLength += blockSize;
                } else {
                    outLength += cipher.doFinal(input, inLength, input.length - inLength, depData, outLength);
                }
            }
        } else {
            // 一次性解密
            depData = cipher.doFinal(input);
        }

        // 組裝字串
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        for (int i = 0; i < depData.length; i ++) {
            // Dropping zero bytes also removes the unused buffer tail. The bytes are read as UTF-8
            // text.
            if (depData[i] == 0) continue;
            result.write(depData[i]);
        }

        return new String(result.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * 設置密匙內容，私密內容
     * @param content 私密匙內容
     * @return 是否設置成功
     */
    public static boolean setKey(String content) {
        // Null or empty input keeps the previous key. On success keyFile is cleared so the text
        // key takes effect.
        if (content == null || content.isEmpty()) return false;
        keyText = content;
        keyFile = null;
        return true;
    }

    // 判斷字串是否非空
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
