/*
 * Tests the network services against the in-process PlatformServer, which @Before starts so that
 * requests through the JVM's HTTP proxy reach it. The tests cover four areas: status-to-exception
 * mapping in BaseService, pay calls and pay-result lookups, registering and logging in with a kept
 * session cookie, and DefaultCookieParser's domain, path and secure rules. The server keeps
 * accounts, orders and the paying flag in static fields, so each test uses its own order ids and
 * account names.
 */
package com.zalbenia.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalbenia.mobile.exception.NetworkException;
import com.zalbenia.mobile.exception.TimeoutException;
import com.zalbenia.mobile.model.EncryptType;
import com.zalbenia.mobile.net.Header;
import com.zalbenia.mobile.net.HttpCallResult;
import com.zalbenia.mobile.net.RequestParams;
import com.zalbenia.mobile.net.cookie.Cookie;
import com.zalbenia.mobile.net.cookie.CookieJar;
import com.zalbenia.mobile.net.cookie.DefaultCookieParser;
import com.zalbenia.mobile.net.cookie.MalformedCookieException;

import org.junit.Before;
import org.junit.Test;

import java.net.URL;

import stub.PlatformServer;

public class ServiceTest {
    @Before
    public void startServer() throws Exception {
        // start() creates the server only once but always resets http.proxyPort, so a proxy port
        // left pointing elsewhere points at the server again.
        PlatformServer.start();
    }

    /**
     * Only the HTTP status is set, since the mapping test reads nothing else.
     */
    private static HttpCallResult result(int state) {
        HttpCallResult result = new HttpCallResult();
        result.state = state;
        return result;
    }

    @Test
    public void transformsExceptionMapsStatuses() throws Exception {
        BaseService service = new BaseService();
        // There is no assertion here: the test fails only if a 200 status throws.
        service.transformsException(result(200));
        assertThrows(TimeoutException.class, () -> service.transformsException(result(408)));
        assertThrows(NetworkException.class, () -> service.transformsException(result(500)));
    }

    @Test
    public void payThenGetPayResultAndBadSign() throws Exception {
        PayService pay = new PayService();
        String app = PlatformServer.APP_ID, key = PlatformServer.APP_KEY;
        // The sign is built from the right key and paying is off, so sdkPay records p1 as 0 and
        // answers 0.
        assertEquals(0, pay.pay(app, key, "p1", "orderid=p1&money=10"));
        // The test expects the status the pay call recorded for p1.
        assertEquals(0, pay.getPayResult("p1"));
        // While paying is on, p2 is stored as 1.
        PlatformServer.setPaying(true);
        assertEquals(1, pay.payByJCard(app, key, "p2", "orderid=p2&money=10"));
        PlatformServer.setPaying(false);
        // Turning paying off afterwards leaves the stored 1 for p2 unchanged.
        assertEquals(1, pay.getPayResult("p2"));
        // An order the server never recorded answers -2.
        assertEquals(-2, pay.getPayResult("unknown"));
        // The wrong key breaks the sign, so the server answers -1 before storing anything, and p3
        // stays unrecorded.
        assertEquals(-1, pay.pay(app, "WRONG_KEY", "p3", "orderid=p3&money=10"));

        // The server's makeOrder case reads the card fields from the query, so "unpaid" comes back
        // only if httpGet puts these parameters into the URL. Without them the reply would be the
        // no-card-number message.
        RequestParams card = new RequestParams();
        card.put("card_number", "1234");
        card.put("card_password", "5678");
        assertTrue(new HttpService().httpGet("http://mobile.platform.example/?m=appPay&action=makeOrder", card)
                .contains("unpaid"));
    }

    @Test
    public void videoSiteLoginKeepsItsCookie() throws Exception {
        HttpService service = new HttpService();
        // The server's form() splits bodies on '&', so this password matches at login only if it
        // was percent-encoded when sent.
        service.register("frank", "p&ss", EncryptType.NONE);
        assertTrue(service.test("frank", "p&ss", EncryptType.NONE).contains("\"status\":1"));
        // The sid cookie comes from the Set-Cookie header that the server's login adds on success.
        assertTrue(service.getCookie().iterator().next().toString().startsWith("sid="));
        assertTrue(service.test("frank", "bad", EncryptType.NONE).contains("\"status\":0"));
    }

    @Test
    public void cookieRules() throws Exception {
        DefaultCookieParser parser = new DefaultCookieParser();
        URL url = new URL("http://member.gameportal.example/app/login");
        // The header has no Domain attribute, so the cookie takes the request's host, as the next
        // line checks.
        Cookie own = parser.parseCookies(new Header("Set-Cookie", "sid=1; Path=/app; Secure"), url).iterator().next();
        assertEquals("member.gameportal.example", own.domain);
        assertTrue(parser.sendCookieWithURL(own, new URL("https://member.gameportal.example/app/pay"), true));
        // With a Secure cookie over plain http and false as the third argument, the cookie must
        // not be sent.
        assertFalse("secure over http", parser.sendCookieWithURL(own, url, false));
        // "/apple" begins with "/app" but is not under that path, so a bare prefix match is not
        // enough.
        assertFalse("other path", parser.allowedCookie(own, new URL("http://member.gameportal.example/apple")));

        // A leading-dot domain must match any subdomain of gameportal.example and nothing outside
        // it.
        Cookie shared = new Cookie("a", "1", ".gameportal.example", "/");
        assertTrue(parser.allowedCookie(shared, new URL("http://pay.gameportal.example/")));
        assertFalse(parser.allowedCookie(shared, new URL("http://gameportal.other/")));
        // A domain of one label after the dot is refused even though the host ends with it.
        assertFalse("top-level domain", parser.allowedCookie(new Cookie("a", "1", ".example", "/"), url));
        // A Domain attribute that does not cover the request host drops the cookie instead of
        // throwing.
        assertFalse("foreign domain", parser.parseCookies(new Header("Set-Cookie", "a=1; domain=other.example"), url)
                .iterator().hasNext());

        CookieJar jar = new CookieJar();
        jar.put(shared);
        // The second cookie has the same name, domain and path, so it replaces the first in the
        // jar.
        jar.put(new Cookie("a", "2", ".gameportal.example", "/"));
        // The header therefore carries only a=2.
        assertEquals("a=2", parser.getCookieHeaders(jar).value);
        // An empty jar gives no header at all (null), not a header with an empty value.
        assertNull(parser.getCookieHeaders(new CookieJar()));
        // A cookie with an empty name throws instead of being skipped.
        assertThrows(MalformedCookieException.class, () -> parser.parseCookies(new Header("Set-Cookie", "=1; path=/"), url));
    }
}
