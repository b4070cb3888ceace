package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.yw.platform.YWPlatform;
import com.yw.platform.view.widget.YWViewID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.PlatformServer;

/**
 * Plays the Lua scripts' part: launches the game against the stand-in server and calls
 * PlatformYaowan as Lua would. The stand-in bridge prints every string Lua gets. Run it with
 * mvn test -Dtest=GameExample -Daccount=... -Dpassword=... -Dcard=... -DcardPassword=...
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /** Runs the main looper until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the SDK's init has succeeded, by the flag that it keeps. */
    static boolean initDone(Context ctx) {
        return ctx.getSharedPreferences("yw_platform", Context.MODE_PRIVATE).getBoolean("yw_init_app", false);
    }

    /** The root of the platform view on screen with this id, or null. */
    static View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    static void type(View root, String key, String text) {
        ((EditText) root.findViewWithTag(key)).setText(text);
    }

    static void click(View root, String label) {
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && label.contentEquals(((Button) child).getText())) {
                child.performClick();
            }
        }
    }

    /** Waits for the Lua function to get its n-th string, and returns it. */
    static String lua(int handle, int n) throws InterruptedException {
        await(() -> Cocos2dxLuaJavaBridge.received(handle).size() >= n);
        List<String> got = Cocos2dxLuaJavaBridge.received(handle);
        return got.size() >= n ? got.get(n - 1) : null;
    }

    static void login(int viewId, String account, String password, String button) {
        View login = view(viewId);
        type(login, YWViewID.KEY_ACCCOUNT_LOGIN, account);
        type(login, YWViewID.KEY_PASSWORD_LOGIN, password);
        click(login, button);
    }

    @Test
    public void play() throws Exception {
        String account = System.getProperty("account", "player");
        String password = System.getProperty("password", "secret");
        PlatformServer.start();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        await(() -> initDone(game.get()));
        System.out.println("channel id: " + PlatformYaowan.getChannelId());
        PlatformYaowan.exitPlatform();

        // The stand-in's account table starts empty, so the account is registered first.
        PlatformYaowan.YwLogin(1);
        login(YWViewID.LOGIN_VIEW_ID, account, password, "注册");
        lua(1, 1);

        PlatformYaowan.YwSwitchAccount();
        login(YWViewID.LOGIN_VIEW_ID, account + "2", password, "注册");
        await(() -> (account + "2").equals(YWPlatform.getInstance().ywGetAccount(game.get())));
        System.out.println("switched to: " + YWPlatform.getInstance().ywGetAccount(game.get()));

        PlatformYaowan.YwPay("order-1", 10, 100, "元宝", "1000元宝", "1", "", "", "", 2);
        View pay = view(YWViewID.PAY_FOR_COIN_VIEW_ID);
        type(pay, YWViewID.KEY_CARD_ID, System.getProperty("card", "1234567890"));
        type(pay, YWViewID.KEY_CARD_PASSWORD, System.getProperty("cardPassword", "0987654321"));
        type(pay, YWViewID.KEY_CARD_MONEY, "10");
        type(pay, YWViewID.KET_PAY_MENT, "1");
        type(pay, "card_type", "1");
        click(pay, "手机卡支付");
        lua(2, 1);
        ShadowDialog.getLatestDialog().cancel();
        lua(2, 2);

        PlatformYaowan.YwLogout();
        System.out.println("logged out, uid: " + YWPlatform.getInstance().ywGetUid());
        game.pause();
        System.out.println("notification while paused: "
                + shadowOf(game.get().getSystemService(android.app.NotificationManager.class)).size());
        game.resume().pause().stop().destroy();
    }
}
