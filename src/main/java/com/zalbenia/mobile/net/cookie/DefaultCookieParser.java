package com.zalbenia.mobile.net.cookie;

import com.zalbenia.mobile.net.Header;

import java.net.URL;

/**
 * Reads Set-Cookie headers and writes Cookie headers. A cookie belongs to its domain and the
 * domain's hosts, and to its path and the paths below it; a secure one goes over https alone.
 */
public class DefaultCookieParser implements CookieParser
{
	@Override
	public boolean allowedCookie(Cookie cookie, URL url)
	{
		String host = url.getHost().toLowerCase();
		String domain = cookie.domain.startsWith(".") ? cookie.domain.substring(1) : cookie.domain;
		String path = url.getPath().length() == 0 ? "/" : url.getPath();
		boolean domainMatch = host.equals(domain) || (domain.indexOf('.') > 0 && host.endsWith("." + domain));
		boolean pathMatch = path.startsWith(cookie.path) && (path.length() == cookie.path.length()
				|| cookie.path.endsWith("/") || path.charAt(cookie.path.length()) == '/');
		return domainMatch && pathMatch;
	}

	@Override
	public boolean sendCookieWithURL(Cookie cookie, URL url, boolean isSecureProtocol)
	{
		return allowedCookie(cookie, url) && (isSecureProtocol || !cookie.secure);
	}

	/** The Cookie header for the jar's cookies; null for an empty jar. */
	@Override
	public Header getCookieHeaders(CookieJar cookieJar)
	{
		StringBuilder sb = new StringBuilder();
		for (Cookie cookie : cookieJar) {
			if (sb.length() > 0)
				sb.append("; ");
			sb.append(cookie);
		}
		return sb.length() == 0 ? null : new Header("Cookie", sb.toString());
	}

	/** The cookie of a Set-Cookie header, in a jar that is empty when the URL may not set it. */
	@Override
	public CookieJar parseCookies(Header header, URL url) throws MalformedCookieException
	{
		String[] parts = header.value.split(";");
		int eq = parts[0].indexOf('=');
		if (eq <= 0 || parts[0].substring(0, eq).trim().length() == 0)
			throw new MalformedCookieException("malformed cookie: " + header.value);
		String path = url.getPath();
		path = path.lastIndexOf('/') > 0 ? path.substring(0, path.lastIndexOf('/')) : "/";
		Cookie cookie = new Cookie(parts[0].substring(0, eq).trim(), parts[0].substring(eq + 1).trim(),
				url.getHost().toLowerCase(), path);
		for (int i = 1; i < parts.length; i++) {
			String[] attribute = parts[i].trim().split("=", 2);
			String name = attribute[0].trim().toLowerCase();
			if (name.equals("secure"))
				cookie.secure = true;
			else if (attribute.length < 2)
				continue;
			else if (name.equals("domain"))
				cookie.domain = attribute[1].trim().toLowerCase();
			else if (name.equals("path"))
				cookie.path = attribute[1].trim();
		}
		CookieJar jar = new CookieJar();
		if (allowedCookie(cookie, url))
			jar.put(cookie);
		return jar;
	}
}
