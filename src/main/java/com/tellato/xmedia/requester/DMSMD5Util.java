package com.tellato.xmedia.requester;

/**
 * MD5 for the request signatures of DMSHttpUtil, the same digest as XMediaMD5Util: lower-case
 * hex, which callers upper-case themselves.
 */
public class DMSMD5Util {

	public static String md5DigestAsHex(byte[] bytes) {
		return XMediaMD5Util.md5DigestAsHex(bytes);
	}
}
