// Stand-in for the web servers that the SDK and its network library call (the platform's hosts,
// the member host, the pay gateway, the payment gateway and the video site's login): none is
// reachable here. One in-process HTTP server on 127.0.0.1, reached as the JVM's HTTP proxy, so no
// address in the code changes. It keeps accounts, sessions and orders in memory. Every payment is
// unpaid unless a test's own call sets setPaying(true). sdk_pay.php and sdk_passport.php answer
// 1 paid, 0 unpaid, -1 a bad sign, -2 an unknown order.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalbenia.mobile.service.BaseService;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformServer {
    /** The one app that the platform knows. */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    private static HttpServer server;
    private static boolean paying;
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Long> uids = new HashMap<>();
    private static final Map<String, Integer> orders = new HashMap<>();

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", PlatformServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        synchronized (PlatformServer.class) {
            switch (query.getOrDefault("action", exchange.getRequestURI().getPath())) {
                case "InitAuth":
                    reply = APP_ID.equals(body.get("id")) && APP_KEY.equals(body.get("key"))
                            ? json(1, "ok") : json(0, "unknown app " + body.get("id"));
                    break;
                case "gamestep":
                    reply = APP_ID.equals(body.get("appid")) && isNumber(body.get("uid"))
                            && isNumber(body.get("sid")) ? "success" : "err";
                    break;
                case "register":
                    reply = register(body.get("uname"), body.get("pwd"));
                    break;
                case "login":
                    reply = login(exchange, body.get("uname"), body.get("pwd"), false);
                    break;
                case "/openapi-wireless/user/login":
                    reply = login(exchange, body.get("uname"), body.get("pwd"), true);
                    break;
                case "makeOrder":
                    reply = charge(query.get("card_number"), query.get("card_password"), query.get("fac_orderno"));
                    break;
                case "/service/rest.htm":
                    reply = charge(body.get("cardNo"), body.get("cardPwd"), body.get("merOrderid"));
                    break;
                case "/api/sdk/sdk_pay.php":
                    reply = sdkPay(body);
                    break;
                case "/api/mobile/sdk_passport.php":
                    reply = md5(BaseService.KEY + body.get("time")).equals(body.get("sign"))
                            ? String.valueOf(orders.getOrDefault(body.get("orderid"), -2)) : "-1";
                    break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String register(String name, String password) {
        if (name == null || name.isEmpty()) {
            return json(0, "the account name is empty");
        }
        if (passwords.containsKey(name)) {
            return json(0, "the account " + name + " is taken");
        }
        passwords.put(name, password);
        uids.put(name, 10000L + uids.size());
        return json(1, "registered");
    }

    private static String login(HttpExchange exchange, String name, String password, boolean md5Password) {
        String kept = passwords.get(name);
        if (kept == null || !(md5Password ? md5(kept) : kept).equals(password)) {
            return json(0, "wrong account or password");
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sessionId + "; path=/");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 1);
        reply.put("desc", "ok");
        reply.put("uid", uids.get(name));
        reply.put("sessionId", sessionId);
        return new Gson().toJson(reply);
    }

    private static String charge(String cardNumber, String cardPassword, String order) {
        if (cardNumber == null || cardNumber.isEmpty() || cardPassword == null || cardPassword.isEmpty()) {
            return json(0, "no card number or password");
        }
        return paying ? json(1, "order " + order + " paid") : json(0, "the card was refused: unpaid");
    }

    private static String sdkPay(Map<String, String> body) {
        String channel = body.get("do");
        String order = body.get("orderid");
        if (!APP_ID.equals(body.get("appid"))
                || !md5(md5(APP_ID + APP_KEY + channel + order) + APP_KEY).equals(body.get("sign"))) {
            return "-1";
        }
        orders.put(order, paying ? 1 : 0);
        return String.valueOf(orders.get(order));
    }

    private static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    private static String json(int status, String desc) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("desc", desc);
        return new Gson().toJson(reply);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> values = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
