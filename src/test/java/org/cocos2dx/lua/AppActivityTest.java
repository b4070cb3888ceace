/*
 * Drives AppActivity under Robolectric against PlatformServer, taking the Lua side through
 * GameExample's helpers. Each test calls PlatformYaowan entry points, fills and clicks the
 * platform dialogs, and reads the strings the stub bridge kept for each Lua handle. Before each
 * test the setup redirects stdout into a buffer, starts the server, builds the activity and waits
 * for the SDK's init flag. Afterwards stdout is restored and paying is turned off. Each
 * PlatformYaowan call gets its own handle number, so lua(handle, n) counts only the strings meant
 * for that call.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameExample.await;
import static org.cocos2dx.lua.GameExample.click;
import static org.cocos2dx.lua.GameExample.initDone;
import static org.cocos2dx.lua.GameExample.login;
import static org.cocos2dx.lua.GameExample.lua;
import static org.cocos2dx.lua.GameExample.type;
import static org.cocos2dx.lua.GameExample.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.YWPlatform;
import com.yw.platform.base.model.YWAppInfo;
import com.yw.platform.control.YWPayControl;
import com.yw.platform.control.YWSystemControl;
import com.yw.platform.view.widget.YWViewID;
import com.zalbenia.mobile.model.EncryptType;
import com.zalbenia.mobile.service.HttpService;
import com.zalbenia.mobile.utilss.RuntimeContext;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stub.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Kept so restoreStdout can put back the stream that launch replaces.
     */
    private final PrintStream stdout = System.out;
    /**
     * Everything printed lands here, including each "Lua function ... got" line from the stub
     * bridge.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ActivityController<AppActivity> game;
    /**
     * Callback strings from the SDK listeners are appended here, in call order.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        // Autoflush keeps the buffer current while tests poll it.
        System.setOut(new PrintStream(printed, true));
        PlatformServer.start();
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() returns before the SDK's init finishes, so launch polls the yw_init_app
        // preference until it is set.
        await(() -> initDone(game.get()));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
        PlatformServer.setPaying(false);
    }

    /**
     * Runs the SDK init again with the given key and waits for its first callback. Clearing
     * results first makes results.get(0) this call's answer.
     */
    private void init(String key) throws InterruptedException {
        YWAppInfo info = new YWAppInfo();
        info.setAppId(PlatformServer.APP_ID);
        info.setAppKey(key);
        info.setDebugModel(true);
        info.setCtx(game.get());
        results.clear();
        YWPlatform.getInstance().ywInital(info, (code, desc) -> results.add(code + " " + desc));
        await(() -> !results.isEmpty());
    }

    /**
     * Registers directly over HTTP, skipping the dialog. The reply is ignored, so a name already
     * taken still works for login with the password "pw".
     */
    private static String newAccount(String name) throws Exception {
        new HttpService().register(name, "pw", EncryptType.NONE);
        return name;
    }

    @Test
    public void launchKeepsScreenOnShowsGameAndNotifiesInBackground() throws Exception {
        AppActivity activity = game.get();
        // The flag is tested as one bit of the window's flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's first child is the view that the activity's onCreateView returns.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // launch waits only for the init flag, so the init line on stdout is polled for
        // separately.
        await(() -> printed.toString().contains("OnInitCompleteListener: code = 0 |"));
        assertTrue(printed.toString().contains("OnInitCompleteListener: code = 0 |"));

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Pausing must post exactly one notification, and resuming must remove it.
        game.pause();
        assertEquals(1, shadowOf(notifications).size());
        game.resume();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void initRefusesUnknownAppAndReportsNetError() throws Exception {
        // The server answers InitAuth with status 0 and "unknown app <id>" for a wrong key. The
        // SDK must pass that on with code -101.
        init("WRONG_KEY");
        assertEquals("-101 unknown app " + PlatformServer.APP_ID, results.get(0));
        // Debug model writes the network library's debug messages.
        assertTrue(printed.toString().contains(RuntimeContext.ZALBENIA_LOG_TAG + ":POST http://mobile.platform.example/"));
        RuntimeContext.setDebug(false);

        // Binding port 0 and closing the socket yields a port with no listener, so every proxied
        // request is refused and init reports -3.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        init(PlatformServer.APP_KEY);
        // Points the proxy at the server again once the failing init has answered.
        PlatformServer.start();
        assertEquals("-3 net error.", results.get(0));
    }

    @Test
    public void gameStepReportsSuccessAndErr() throws Exception {
        YWSystemControl control = YWSystemControl.getInstance(game.get());
        // A numeric uid passes the server's gamestep checks, which answer "success", and the
        // listener gets 0.
        control.setController(game.get(), 1, "42", 3, code -> results.add("ok " + code));
        await(() -> results.size() == 1);
        // An empty uid fails isNumber, the server answers "err", and the listener gets 1. The test
        // waits between the two calls so the order of results is fixed.
        control.setController(game.get(), 1, "", 3, code -> results.add("empty uid " + code));
        await(() -> results.size() == 2);
        assertEquals(List.of("ok 0", "empty uid 1"), results);
    }

    @Test
    public void loginSendsLuaTheSessionAndItsCookieReachesWebView() throws Exception {
        String account = newAccount("alice");
        PlatformYaowan.YwLogin(10);
        // A wrong password gets a status-0 reply, and Lua receives "fail".
        login(YWViewID.LOGIN_VIEW_ID, account, "wrong", "登录");
        assertEquals("fail", lua(10, 1));

        PlatformYaowan.YwLogin(11);
        login(YWViewID.LOGIN_VIEW_ID, account, "pw", "登录");
        // On success Lua gets success|uid|session id|account.
        String got = lua(11, 1);
        YWPlatform platform = YWPlatform.getInstance();
        assertEquals("success|" + platform.ywGetUid() + "|" + platform.ywGetSessionId() + "|alice", got);
        // The login dialog is gone once login succeeds.
        assertNull(view(YWViewID.LOGIN_VIEW_ID));

        // The WebView cookie must equal the sid value from the server's Set-Cookie, which is the
        // SDK's session id.
        YWPayControl.synCookies(game.get(), "http://mobile.platform.example/");
        assertEquals("sid=" + platform.ywGetSessionId(),
                CookieManager.getInstance().getCookie("http://mobile.platform.example/"));
    }

    @Test
    public void closingAViewCancelsAndCallsTheExitListener() throws Exception {
        // Cancelling either dialog must call this listener once and send Lua "cancel", so two
        // cancels give two "exit" entries.
        YWPlatform.getInstance().ywSetOnExitPlatform(() -> results.add("exit"));
        PlatformYaowan.YwLogin(20);
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("cancel", lua(20, 1));
        PlatformYaowan.YwPay("order-c", 1, 10, "coin", "10 coins", "1", "", "", "", 21);
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("cancel", lua(21, 1));
        assertEquals(List.of("exit", "exit"), results);
    }

    @Test
    public void registerLogsInAndLogoutResetsAutoLogin() throws Exception {
        PlatformYaowan.YwLogin(30);
        // An empty name is refused by the server's register with status 0, which reaches Lua as
        // "fail".
        login(YWViewID.LOGIN_VIEW_ID, "", "pw", "注册");
        assertEquals("fail", lua(30, 1));
        PlatformYaowan.YwLogin(31);
        login(YWViewID.LOGIN_VIEW_ID, "carol", "pw", "注册");
        // The session part is the server's UUID with its dashes removed, which \w+ matches, and
        // the uid is 10000 plus the number of accounts kept before it.
        assertTrue(lua(31, 1).matches("success\\|\\d+\\|\\w+\\|carol"));

        // The kept account logs in again without a view.
        PlatformYaowan.YwLogin(32);
        assertNull(view(YWViewID.LOGIN_VIEW_ID));
        assertTrue(lua(32, 1).endsWith("|carol"));

        // Logout must reset the uid to 0 and drop the kept account, so the next login shows the
        // dialog again.
        PlatformYaowan.YwLogout();
        assertEquals(0, YWPlatform.getInstance().ywGetUid());
        PlatformYaowan.YwLogin(33);
        assertNotNull(view(YWViewID.LOGIN_VIEW_ID));
    }

    @Test
    public void switchAccountLogsInAnotherAccount() throws Exception {
        PlatformYaowan.YwLogin(40);
        // The test reads the first string only to wait for dave's login to finish.
        login(YWViewID.LOGIN_VIEW_ID, newAccount("dave"), "pw", "登录");
        lua(40, 1);
        long uid = YWPlatform.getInstance().ywGetUid();

        // No handle is passed here, so the switch is checked through the account the SDK keeps,
        // which changes asynchronously.
        PlatformYaowan.YwSwitchAccount();
        login(YWViewID.LOGIN_VIEW_ID, newAccount("erin"), "pw", "登录");
        await(() -> "erin".equals(YWPlatform.getInstance().ywGetAccount(game.get())));
        assertEquals("erin", YWPlatform.getInstance().ywGetAccount(game.get()));
        // The server gives each new name its own uid, so erin's uid must differ from dave's.
        assertNotEquals(uid, YWPlatform.getInstance().ywGetUid());
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsOnEachChannel() throws Exception {
        // Each label names a button in the pay dialog, and the loop clicks one per pass.
        String[] channels = {"手机卡支付", "19pay支付", "金卡支付"};
        for (int i = 0; i < channels.length; i++) {
            // A '#' in the order serial must not cut the card off the query.
            PlatformYaowan.YwPay("order#" + i, 10, 100, "coin", "1000 coins", "1", "a", "b", "c", 50 + i);
            View pay = view(YWViewID.PAY_FOR_COIN_VIEW_ID);
            type(pay, YWViewID.KEY_CARD_ID, "1234");
            type(pay, YWViewID.KEY_CARD_PASSWORD, "5678");
            // The card_type field is found by its view tag, like the other fields.
            type(pay, "card_type", "1");
            click(pay, channels[i]);
            // With paying off, the server's charge answers "unpaid", and the first string this
            // handle gets is "fail".
            assertEquals(channels[i], "fail", lua(50 + i, 1));
            // The dialog stays open after the failure, so the same button is clicked again with
            // paying on.
            PlatformServer.setPaying(true);
            click(pay, channels[i]);
            // The second string carries the serial back unchanged, '#' included.
            assertEquals(channels[i], "success|order#" + i, lua(50 + i, 2));
            // Paying goes off again so the next channel's first click fails too.
            PlatformServer.setPaying(false);
        }
        // The content is wrapped in a tag named by the first argument, for example "a" and "b"
        // give <a>b</a>.
        assertEquals("<a>b</a>", YWPayControl.getInstance(game.get()).getLabelContent("a", "b"));
        // An empty tag name gives an empty string instead of a wrapped value.
        assertEquals("", YWPayControl.getInstance(game.get()).getLabelContent("", "b"));
    }
}
