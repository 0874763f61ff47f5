/*
 * Returns 32 lowercase hex digits, two per digest byte; the mask first turns each signed byte into
 * 0 to 255, so -1 becomes ff and 10 becomes 0a.
 */
package com.brirarix.gamecenter.digg;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

	/** The MD5 of the string's UTF-8 bytes, as hex. */
	public static String encode(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
