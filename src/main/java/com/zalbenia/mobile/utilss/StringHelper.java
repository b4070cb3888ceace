/*
 * isBlank is true for null, empty or whitespace-only text.
 */
package com.zalbenia.mobile.utilss;

public class StringHelper {
	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
