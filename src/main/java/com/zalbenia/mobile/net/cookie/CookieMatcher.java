/*
 * Declares a single-method test that decides whether a given Cookie matches.
 */
package com.zalbenia.mobile.net.cookie;

public interface CookieMatcher
{

	public boolean doMatch(Cookie cookie);
}
