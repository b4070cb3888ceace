/*
 * Bridges the Lua game layer to the YW platform SDK through its YWPlatform singleton. init must
 * run first: it stores the Context that logout, account switching, login and payment all pass to
 * the SDK, and it starts SDK setup with a listener that only logs the result. Login and payment
 * take a Lua function handle and translate the SDK's integer result codes into short strings such
 * as success, cancel or fail before calling back into Lua.
 */
package org.cocos2dx.lua;

import android.content.Context;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.YWPlatform;
import com.yw.platform.base.model.YWAppInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformYaowan {
    private static final String APP_ID  = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String CHANNEL_ID = "GJCQCPS17";

    /**
     * Shared by every call below and null until init runs, so no SDK call in this class should
     * come before init.
     */
    private static Context mAppActivity;

    public static void init(Context ctx) {
        mAppActivity = ctx;
        YWAppInfo ywAppInfo = new YWAppInfo();
        ywAppInfo.setAppId(APP_ID);
        ywAppInfo.setAppKey(APP_KEY);
        ywAppInfo.setDebugModel(false);
        ywAppInfo.setCtx(mAppActivity);
        initYw(ywAppInfo);
    }

    // YW 初始化 Yaowan SDK
    public static void initYw(YWAppInfo ywAppInfo) {
        // The init listener only prints the code. Its switch has just a default branch, so no init
        // result changes any state here.
        YWPlatform.getInstance().ywInital(ywAppInfo, new YWCallBackListener.OnInitCompleteListener() {
            @Override
            public void onComplete(int code, String desc) {
                System.out.println("OnInitCompleteListener: code = " + code + " | desc = " + desc);
                switch (code) {
                default:
                    break;
                }
            }
        });
    }

    public static void exitPlatform() {
        // Registers a listener with an empty body, so the platform's exit event triggers no action
        // on this side.
        YWPlatform.getInstance().ywSetOnExitPlatform(new YWCallBackListener.OnExitPlatformListener() {
            @Override
            public void onExitPlatform() {
            }
        });
    }

    // 退出登录并显示登录界面
    public static void YwLogout()
    {
        YWPlatform.getInstance().ywLogout(YWPlatform.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG, mAppActivity);
    }

    // 切换账号---切换到登录界面(默认)
    public static void YwSwitchAccount() {
        // With restart turned off, switching accounts returns to the login screen without
        // restarting the app. The switch listener ignores every code.
        YWPlatform.getInstance().ywSetRestartWhenSwitchAccount(false);
        YWPlatform.getInstance().ywSwitchAccount(mAppActivity, new YWCallBackListener.OnSwitchAccountListener() {
            @Override
            public void onSwitchAccount(int code) {
                switch (code) {
                    default:
                        break;
                }
            }
        });
    }

    // 登录SDK
    public static void YwLogin(final int luaFuncCallback) {
        YWPlatform.getInstance().ywLogin(mAppActivity, new YWCallBackListener.OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code) {
                // Code 0 is success, -1 and -6 map to cancel, and -5 and -100 map to fail. Any
                // other code sends nothing to Lua.
                switch (code) {
                case 0:
                {
                    long uid = YWPlatform.getInstance().ywGetUid();
                    String sessionId = YWPlatform.getInstance().ywGetSessionId();
                    String account = YWPlatform.getInstance().ywGetAccount(mAppActivity);
                    // A null session id becomes an empty string so the reply keeps four fields.
                    // The account is not replaced, and a null account would be formatted as the
                    // text null.
                    if (sessionId == null) {
                        sessionId = "";
                    }
                    // For uid 12345, session abc and account bob, Lua receives
                    // success|12345|abc|bob.
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback,
                            String.format("success|%d|%s|%s", uid, sessionId, account));
                    break;
                }
                case -1:
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "cancel");
                    break;
                case -5:
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "fail");
                    break;
                case -6:
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "cancel");
                    break;
                case -100:
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "fail");
                    break;
                default:
                    break;
                }
                // The handle is released after every callback, whatever the code, so each login
                // call needs a fresh Lua function.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
            }
        });
    }

    // 支付
    public static void YwPay(
            final String cooOrderSerial,
            final int    payMoneyCount,
            final int    payExchangeRato,
            final String payGameCoinName,
            final String payDescription,
            final String payServerId,
            final String customActionParam1,
            final String customActionParam2,
            final String customActionParam3,
            final int    luaFuncCallback) {
        // The SDK takes the exchange rate and coin name before the order serial, unlike YwPay's
        // own parameter order, so keep the arguments in this order when editing.
        YWPlatform.getInstance().ywPayForCoin(mAppActivity,
                payExchangeRato, payGameCoinName, cooOrderSerial,
                payMoneyCount, payDescription, payServerId,
                customActionParam1, customActionParam2, customActionParam3,
                new YWCallBackListener.OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        System.out.println("finishPayProcess code : " + code);
                        switch (code) {
                        case 0:
                            // Success echoes the order serial so Lua can match the reply to its
                            // order, for example success|order42.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "success|" + cooOrderSerial);
                            break;
                        case -1:
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "cancel");
                            break;
                        case -3:
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "fail");
                            break;
                        case -104:
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "fail");
                            break;
                        case -105:
                            // -105 reports submitted rather than fail, and -106 reports error.
                            // Codes not listed send no reply.
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "submitted");
                            break;
                        case -106:
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncCallback, "error");
                            break;
                        default:
                            break;
                        }
                        // The pay view closes after 0 and -1. After a failure it stays open, and
                        // the next try reports through the same handle.
                        if (code == 0 || code == -1) {
                            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncCallback);
                        }
                    }}
        );
    }

    // 渠道Id
    public static String getChannelId() {
        // Returns a fixed channel string. Nothing in this class passes it to the SDK.
        return CHANNEL_ID;
    }
}
