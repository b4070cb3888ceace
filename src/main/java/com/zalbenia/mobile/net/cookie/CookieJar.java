package com.zalbenia.mobile.net.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CookieJar implements Iterable<Cookie>
{
	private final List<Cookie> cookies = new ArrayList<Cookie>();

	/** Keeps the cookie in place of the one it names again. */
	public synchronized void put(Cookie cookie)
	{
		for (Iterator<Cookie> it = cookies.iterator(); it.hasNext();) {
			if (it.next().sameAs(cookie))
				it.remove();
		}
		cookies.add(cookie);
	}

	public synchronized void addAll(CookieJar jar)
	{
		for (Cookie cookie : jar)
			put(cookie);
	}

	/** A new jar with the cookies that the matcher takes. */
	public synchronized CookieJar getCookies(CookieMatcher matcher)
	{
		CookieJar jar = new CookieJar();
		for (Cookie cookie : cookies) {
			if (matcher.doMatch(cookie))
				jar.put(cookie);
		}
		return jar;
	}

	@Override
	public synchronized Iterator<Cookie> iterator()
	{
		return new ArrayList<Cookie>(cookies).iterator();
	}
}
