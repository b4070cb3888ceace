/*
 * Fronts the SDK for the game. ywInital copies the app id and key into YWBaseInfo's statics, wraps
 * the init listener in a main-looper Handler kept in YWCallBackListener, and starts
 * YWSystemControl's init thread. Login and account switch go through YWLoginControl and
 * YWLoginView, and pay packs the order into a YWTransferInfo for YWPayView. Each of these views is
 * shown through show, so closing it calls the exit listener. The session lives in YWControlCenter:
 * logout and switch clear it with uid 0 and a null id, and the uid and session getters read it
 * there.
 */
package com.yw.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalbenia.mobile.utilss.CommonWriteDebugger;
import com.zalbenia.mobile.utilss.RuntimeContext;
import com.yw.platform.base.model.YWAppInfo;
import com.yw.platform.base.model.YWBaseInfo;
import com.yw.platform.control.YWControlCenter;
import com.yw.platform.control.YWLoginControl;
import com.yw.platform.control.YWSystemControl;
import com.yw.platform.view.YWLoginView;
import com.yw.platform.view.YWPayView;
import com.yw.platform.view.YWTransferInfo;
import com.yw.platform.view.widget.YWViewID;

/**
 * The SDK's entry: init, login, logout, account switch and pay. Call it on the main thread.
 */
public class YWPlatform {
	/** ywLogout's mode that also clears the auto-login config. */
	public static final int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 1;

	/**
	 * Created lazily by getInstance; every caller shares it, and with it the exit listener and the
	 * restart flag.
	 */
	private static YWPlatform instance;
	private YWCallBackListener.OnExitPlatformListener mOnExitPlatformListener;
	/**
	 * True by default, so a successful switch restarts the app unless
	 * ywSetRestartWhenSwitchAccount turns it off.
	 */
	private boolean mRestartWhenSwitchAccount = true;

	/**
	 * Synchronized so that two threads can't each create an instance.
	 */
	public static synchronized YWPlatform getInstance() {
		if (instance == null) {
			instance = new YWPlatform();
		}
		return instance;
	}

	public void ywInital(YWAppInfo appInfo, final YWCallBackListener.OnInitCompleteListener listener) {
		YWBaseInfo.gAppId = appInfo.getAppId();
		// The pay app id is set to the same value as the app id.
		YWBaseInfo.gPayAppId = appInfo.getAppId();
		YWBaseInfo.gAppKey = appInfo.getAppKey();
		YWBaseInfo.gIsDebugModel = appInfo.isDebugModel();
		// Only debug mode installs a debugger in RuntimeContext; otherwise RuntimeContext's
		// settings are left as they are.
		if (appInfo.isDebugModel()) {
			RuntimeContext.setDebugger(new CommonWriteDebugger());
			RuntimeContext.setDebug(true);
		}
		// Replaces any handler from an earlier init, so only the latest listener gets results,
		// always on the main thread; msg.obj is cast to String, so any other type would throw
		// there.
		YWCallBackListener.mOnInitCompleteListener = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				listener.onComplete(msg.what, (String) msg.obj);
			}
		};
		// Uses the info's context both to get the control and to start its init thread.
		YWSystemControl.getInstance(appInfo.getCtx()).initAPPThread(appInfo.getCtx(),
				appInfo.getAppId(), appInfo.getAppKey());
	}

	/**
	 * Logs in with the auto-login config when it is kept, else shows the login view. The listener
	 * gets 0, -5 (refused), -100 (net error) or -1 (closed).
	 */
	public void ywLogin(Context ctx, final YWCallBackListener.OnLoginProcessListener listener) {
		// getInstance also points the control at this ctx.
		YWLoginControl control = YWLoginControl.getInstance(ctx);
		String account = control.getAccount();
		String password = control.getPassword();
		// Auto-login needs both values, which a good login saves together; this path shows no
		// view, so the exit listener is not called.
		if (account != null && password != null) {
			control.loginThread(account, password, false,
					new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							listener.finishLoginProcess(msg.what);
						}
					});
		} else {
			show(new YWLoginView(ctx, listener));
		}
	}

	/**
	 * Always clears the session; only mode 1 also drops the saved account and password, so the
	 * next ywLogin shows the view instead of logging in again automatically.
	 */
	public void ywLogout(int mode, Context ctx) {
		YWControlCenter.getInstance().setSession(0, null);
		if (mode == LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG) {
			YWLoginControl.getInstance(ctx).clearAutoLoginConfig();
		}
	}

	public void ywSetRestartWhenSwitchAccount(boolean restart) {
		mRestartWhenSwitchAccount = restart;
	}

	/** Ends the session and shows the login view; restarts the app after a login when so set. */
	public void ywSwitchAccount(final Context ctx, final YWCallBackListener.OnSwitchAccountListener listener) {
		// Cleared before the view appears, so ywGetUid returns 0 while it is open.
		YWControlCenter.getInstance().setSession(0, null);
		show(new YWLoginView(ctx, new YWCallBackListener.OnLoginProcessListener() {
			public void finishLoginProcess(int code) {
				listener.onSwitchAccount(code);
				// The listener hears every code first; only code 0 with the flag set goes on to
				// restart.
				if (code == 0 && mRestartWhenSwitchAccount) {
					Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
					// NEW_TASK with CLEAR_TASK throws away the current task and starts the launch
					// activity afresh.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					ctx.startActivity(intent);
				}
			}
		}));
	}

	/**
	 * One listener only; each call replaces it, and null stops the calls.
	 */
	public void ywSetOnExitPlatform(YWCallBackListener.OnExitPlatformListener listener) {
		mOnExitPlatformListener = listener;
	}

	public long ywGetUid() {
		return YWControlCenter.getInstance().getUid();
	}

	public String ywGetSessionId() {
		return YWControlCenter.getInstance().getSessionId();
	}

	/**
	 * Read from the auto-login config, so it still gives the last good account after a mode-0
	 * logout, and null after mode 1.
	 */
	public String ywGetAccount(Context ctx) {
		return YWLoginControl.getInstance(ctx).getAccount();
	}

	/**
	 * Shows the pay view for the order. The listener gets 0 (paid), -104 (refused), -3 (net
	 * error) or -1 (closed).
	 */
	public void ywPayForCoin(Context ctx, int payExchangeRato, String payGameCoinName,
			String cooOrderSerial, int payMoneyCount, String payDescription, String payServerId,
			String custom1, String custom2, String custom3,
			YWCallBackListener.OnPayProcessListener listener) {
		YWTransferInfo info = new YWTransferInfo();
		info.setValueByKey(YWViewID.KEY_ORDER_SERIAL, cooOrderSerial);
		// Money and rate are boxed as Integer here; YWPayView casts them back to Integer.
		info.setValueByKey(YWViewID.KEY_MONEY_COUNT, payMoneyCount);
		info.setValueByKey(YWViewID.KEY_EXCHANGE_RATO, payExchangeRato);
		info.setValueByKey(YWViewID.KEY_GAME_BI_NAME, payGameCoinName);
		info.setValueByKey(YWViewID.KEY_DESCRIPTION, payDescription);
		info.setValueByKey(YWViewID.KEY_SERVER_ID, payServerId);
		info.setValueByKey(YWViewID.KEY_CUSTOM_1, custom1);
		info.setValueByKey(YWViewID.KEY_CUSTOM_2, custom2);
		info.setValueByKey(YWViewID.KEY_CUSTOM_3, custom3);
		show(new YWPayView(ctx, info, listener));
	}

	/** Shows a platform view; the exit listener runs when it closes and the game is in front again. */
	private void show(Dialog view) {
		// Runs on every dismiss: a result of 0, which closes the view, as well as a cancel.
		view.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				if (mOnExitPlatformListener != null) {
					mOnExitPlatformListener.onExitPlatform();
				}
			}
		});
		view.show();
	}
}
