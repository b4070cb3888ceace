/*
 * Runs HTTP requests over HttpURLConnection and keeps a cookie jar across the calls made on one
 * object. Each call sends the jar's cookies that match the URL in one Cookie header, writes any
 * POST body, and reads the status code. It then merges the reply's Set-Cookie headers back into
 * the jar and reads the body as text in the given charset. A socket timeout gives state 408 with a
 * null body instead.
 */
package com.zalbenia.mobile.net;

import com.zalbenia.mobile.net.cookie.Cookie;
import com.zalbenia.mobile.net.cookie.CookieJar;
import com.zalbenia.mobile.net.cookie.CookieMatcher;
import com.zalbenia.mobile.net.cookie.CookieParser;
import com.zalbenia.mobile.net.cookie.DefaultCookieParser;
import com.zalbenia.mobile.net.cookie.MalformedCookieException;
import com.zalbenia.mobile.utilss.RuntimeContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUtility
{
	public enum HttpMethod { GET, POST }

	/**
	 * 20 seconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT_MILLIS = 20000;

	/**
	 * Protected and per instance; cookies are shared only among calls on the same HttpUtility.
	 */
	protected CookieJar currentCookie = new CookieJar();
	private final CookieParser cookieParser = new DefaultCookieParser();

	/**
	 * Sends the request, with the kept cookies that match its URL, and keeps the cookies that the
	 * reply sets. POST sends params as a form body. A timeout gives state 408.
	 */
	public HttpCallResult callHttpRequestAndResponse(String url, String charset, String params,
			HttpMethod method) throws Exception
	{
		final URL target = new URL(url);
		RuntimeContext.writeDebugMsg(RuntimeContext.ZALBENIA_LOG_TAG, method + " " + url + " " + params);
		HttpCallResult rlt = new HttpCallResult();
		HttpURLConnection conn = (HttpURLConnection) target.openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MILLIS);
			conn.setReadTimeout(TIMEOUT_MILLIS);
			conn.setRequestMethod(method.name());
			Header cookieHeader = cookieParser.getCookieHeaders(currentCookie.getCookies(new CookieMatcher() {
				public boolean doMatch(Cookie cookie) {
					// Secure cookies are matched only when the URL's protocol is https.
					return cookieParser.sendCookieWithURL(cookie, target, "https".equals(target.getProtocol()));
				}
			}));
			// A null header means nothing matched, so no Cookie header is sent.
			if (cookieHeader != null)
				conn.setRequestProperty(cookieHeader.name, cookieHeader.value);
			// GET sends nothing from params except to the debug log; the URL is used as given.
			if (method == HttpMethod.POST && params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				// Params are written as given in the charset; nothing here encodes them.
				out.write(params.getBytes(charset));
				out.close();
			}
			// Sends the request if it hasn't gone yet and blocks for the status.
			rlt.state = conn.getResponseCode();
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				// The status line's null key fails equalsIgnoreCase and is skipped.
				if (!"Set-Cookie".equalsIgnoreCase(header.getKey()))
					continue;
				for (String setCookie : header.getValue()) {
					try {
						currentCookie.addAll(cookieParser.parseCookies(new Header("Set-Cookie", setCookie), target));
					} catch (MalformedCookieException e) {
						RuntimeContext.writeDebugMsg(RuntimeContext.ZALBENIA_LOG_TAG, e.getMessage());
					}
				}
			}
			// Statuses of 400 and up are read from the error stream, which may be null and then
			// leaves the body as an empty string.
			InputStream in = rlt.state < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				in.transferTo(body);
				in.close();
			}
			rlt.result = body.toString(charset);
		} catch (SocketTimeoutException e) {
			rlt.state = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
		} finally {
			// Disconnects on every path, including a thrown exception.
			conn.disconnect();
		}
		RuntimeContext.writeDebugMsg(RuntimeContext.ZALBENIA_LOG_TAG, rlt.toString());
		return rlt;
	}
}
