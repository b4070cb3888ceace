/*
 * Cookie contract: parse a header for a URL into a CookieJar, build a header back from a jar, and
 * decide which cookies are accepted or sent.
 */
package com.zalbenia.mobile.net.cookie;

import com.zalbenia.mobile.net.Header;

import java.net.URL;

public interface CookieParser
{

	public boolean allowedCookie(Cookie cookie, URL url);

	public boolean sendCookieWithURL(Cookie cookie, URL url,
			boolean isSecureProtocol);

	public Header getCookieHeaders(CookieJar cookieJar);

	public CookieJar parseCookies(Header header, URL url)
			throws MalformedCookieException;
}
