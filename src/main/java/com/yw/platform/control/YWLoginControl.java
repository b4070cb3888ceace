package com.yw.platform.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.zalbenia.mobile.model.EncryptType;
import com.zalbenia.mobile.net.cookie.Cookie;
import com.zalbenia.mobile.service.HttpService;
import com.zalbenia.mobile.utilss.json.JsonUtility;
import com.zalbenia.mobile.utilss.reflection.ReflectionUtils;
import com.yw.platform.log.Log;
import com.yw.platform.model.YWLoginReturnInfo;

import java.util.ArrayList;

/**
 * 登录与注册控制类. The account and password of the last good login are kept as the
 * auto-login config.
 */
public class YWLoginControl extends YWBaseControl {

	private static final String TAG = "YWLoginControl";
	private static final String AUTO_LOGIN_CONFIG = "yw_auto_login";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_PASSWORD = "password";

	private static YWLoginControl instance;
	private static Context mContext;
	private HttpService mHttpService = new HttpService();

	public static YWLoginControl getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new YWLoginControl();
		}
		return instance;
	}

	private SharedPreferences getAutoLoginConfig() {
		return mContext.getSharedPreferences(AUTO_LOGIN_CONFIG, Context.MODE_PRIVATE);
	}

	public String getAccount() {
		return getAutoLoginConfig().getString(KEY_ACCOUNT, null);
	}

	public String getPassword() {
		return getAutoLoginConfig().getString(KEY_PASSWORD, null);
	}

	public void clearAutoLoginConfig() {
		getAutoLoginConfig().edit().clear().commit();
	}

	private YWLoginReturnInfo parse(String result) {
		return (YWLoginReturnInfo) JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(YWLoginReturnInfo.class), result);
	}

	/**
	 * Logs in, after registering the account first when register is set, on a worker thread.
	 * The handler gets message.what 0 on success, -5 when the server refuses, -100 when it can't
	 * be reached or its reply can't be read, and the reason in message.obj.
	 */
	public void loginThread(final String account, final String password, final boolean register,
			final Handler handler) {
		new Thread(new Runnable() {
			public void run() {
				Message message = handler.obtainMessage();
				try {
					YWLoginReturnInfo returnInfo = null;
					if (register) {
						returnInfo = parse(mHttpService.register(account, password, EncryptType.NONE));
					}
					if (returnInfo == null || returnInfo.getStatus() == 1) {
						returnInfo = parse(mHttpService.login(account, password, EncryptType.NONE));
					}
					if (returnInfo.getStatus() == 1) {
						YWControlCenter.getInstance().setSession(returnInfo.getUid(), returnInfo.getSessionId());
						getAutoLoginConfig().edit().putString(KEY_ACCOUNT, account)
								.putString(KEY_PASSWORD, password).commit();
						message.what = 0;
					} else {
						message.what = -5;
					}
					message.obj = returnInfo.getDesc();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "login error:" + e.getMessage());
					message.what = -100;
					message.obj = "net error.";
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/** The cookies that the login set, each as "name=value". */
	public ArrayList<String> getCookie() {
		ArrayList<String> cookies = new ArrayList<String>();
		for (Cookie cookie : mHttpService.getCookie()) {
			cookies.add(cookie.toString());
		}
		return cookies;
	}
}
