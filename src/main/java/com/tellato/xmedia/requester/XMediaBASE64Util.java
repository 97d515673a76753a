package com.tellato.xmedia.requester;

import android.util.Base64;

/**
 * Base64 with the standard alphabet. Line breaks in the input are skipped.
 */
public class XMediaBASE64Util {

	/**
	 * Throws IllegalArgumentException for text that is not Base64.
	 */
	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
