/*
 * Checked exception for a Set-Cookie value whose name can't be read.
 */
package com.zalbenia.mobile.net.cookie;

public class MalformedCookieException extends Exception
{
	public MalformedCookieException(String message)
	{
		super(message);
	}
}
