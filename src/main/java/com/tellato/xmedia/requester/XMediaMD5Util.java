package com.tellato.xmedia.requester;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 for the request signatures of XMediaHttpUtil. The hex text is lower-case; callers upper-case
 * it themselves.
 */
public class XMediaMD5Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String md5DigestAsHex(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[digest[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform has MD5, so this is not reached.
			throw new IllegalStateException(e);
		}
	}
}
