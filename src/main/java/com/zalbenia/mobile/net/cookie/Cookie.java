package com.zalbenia.mobile.net.cookie;

public class Cookie
{
	public final String name;
	public final String value;
	public String domain;
	public String path;
	public boolean secure;

	public Cookie(String name, String value, String domain, String path)
	{
		this.name = name;
		this.value = value;
		this.domain = domain;
		this.path = path;
	}

	/** Whether both name one cookie: the same name, domain and path. */
	public boolean sameAs(Cookie other)
	{
		return name.equals(other.name) && domain.equals(other.domain) && path.equals(other.path);
	}

	/** The cookie as the "name=value" pair of a Cookie header. */
	@Override
	public String toString()
	{
		return name + "=" + value;
	}
}
