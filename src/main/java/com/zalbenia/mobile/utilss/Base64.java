/*
 * Encodes bytes as standard Base64 text, with no line breaks.
 */
package com.zalbenia.mobile.utilss;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
