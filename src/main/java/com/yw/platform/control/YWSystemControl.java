/*
 * Runs the app's startup authorisation and sends game-step settings to the platform server, each
 * on its own background thread. initAPPThread posts the app id and key through initApp, maps the
 * parsed status to a Message code and passes it to the global init-complete handler. setController
 * posts step data through gameStep and reports 0 or 1 to the listener it is given. A static flag
 * stops a second init from starting while one is running, and the single instance shares one
 * HttpService across both paths.
 */
package com.yw.platform.control;

import android.content.Context;
import android.os.Message;

import com.zalbenia.mobile.net.RequestParams;
import com.zalbenia.mobile.service.HttpService;
import com.zalbenia.mobile.utilss.json.JsonUtility;
import com.zalbenia.mobile.utilss.reflection.ReflectionUtils;
import com.yw.platform.YWCallBackListener;
import com.yw.platform.base.model.YWBaseInfo;
import com.yw.platform.log.Log;
import com.yw.platform.model.YWLoginReturnInfo;
import com.yw.platform.utils.ImageUtils;

import java.net.URLEncoder;

/**
 * 应用初始化与游戏步骤控制类.
 *
 */
public class YWSystemControl extends YWBaseControl {

	private static final String TAG = "YWSystemControl";

	private static YWSystemControl instance;
	private static Context mContext;
	private HttpService mHttpService = new HttpService();
	
	private static final String INIT_URL = "http://mobile.platform.example/?m=AppAuth&action=InitAuth";
	//设置控制参数
	private static final String GAMESTEP_URL = "http://mobile.platform.example/?m=AppGame&action=gamestep";

	/**
	 * Set before the init thread starts and cleared inside it once the request ends, whether it
	 * succeeded or failed.
	 */
	private static boolean isInitingApp = false;

	/**
	 * Each call replaces the static context with the given one, even when the instance already
	 * exists.
	 */
	public static YWSystemControl getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new YWSystemControl();
		}
		return instance;
	}

	/**
	 * 初始化APP
	 * @param id
	 * @param key
	 * @return
	 * @throws Exception 
	 */
	private YWLoginReturnInfo initApp(String id, String key) throws Exception {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// Only the key is URL-encoded; the id is sent as given.
		params.put("key",  URLEncoder.encode(key,"UTF-8"));
		String result = mHttpService.httpPost(INIT_URL, params);
		System.out.println("YWSystemControl:"+result);
		YWLoginReturnInfo returnInfo = (YWLoginReturnInfo) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(YWLoginReturnInfo.class),
						result);
		System.out.println("YWSystemControl:"+returnInfo);
		return returnInfo;
		
	}
	
	/**
	 * 初始化APP，软件在运行时需初始化 
	 * 
	 * @param context
	 * @param appid 游戏ID
	 * @param appkey 密钥
	 */
	public void initAPPThread(final Context context, final String appid,
			final String appkey) {
		// 防止重复点击
		if (isInitingApp) {
			return;
		} else {
			isInitingApp = true;

			new Thread(new Runnable() {
				public void run() {
					YWLoginReturnInfo returnInfo;
					try {
						returnInfo = initApp(appid, appkey);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "init app error:" + e.getMessage());
						returnInfo = null;
					}
					// Cleared before the result is dispatched, so a listener reacting to the
					// message can start a new init.
					isInitingApp = false;
					final Message message = new Message();
					if (returnInfo != null) {
						
						// Status 1 gives what 0 and stores yw_init_app as true in shared
						// preferences; any other status gives -101, and obj carries the server's
						// desc in both cases. A failed request or parse leaves returnInfo null and
						// gives -3 with a fixed text.
						if (returnInfo.getStatus() == 1) {
							message.what = 0;
							ImageUtils.setSharePreferences(context, "yw_init_app", true);
						} else {
							message.what = -101;
						}
						message.obj = returnInfo.getDesc();
					} else {
						message.what = -3;
						message.obj = "net error.";
					}

					// With no init listener registered, the result is dropped.
					if (YWCallBackListener.mOnInitCompleteListener != null) {
						YWCallBackListener.mOnInitCompleteListener
								.sendMessage(message);
					}
				}
			}).start();
		}

	}

	/**
	 * 异步设置游戏步骤控制参数.
	 * 
	 * @param ctx
	 * @param act
	 * @param uid
	 * @param sid
	 * @param onStepControllerListener
	 */
	public void setController(final Context ctx, final int act, final String uid, final int sid,
			final YWCallBackListener.onStepControllerListener onStepControllerListener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String status = gameStep(act, uid, sid);
					if (onStepControllerListener != null) {
						// Only the exact strings "success" and "err" trigger a callback, with 0
						// and 1; any other reply, even one with surrounding whitespace, invokes
						// nothing. The callback runs on this worker thread.
						if ("success".equals(status)) {
							onStepControllerListener.finishStepProcess(0);
						} else if ("err".equals(status)) {
							onStepControllerListener.finishStepProcess(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "setController:"+e.getMessage());
					// An exception during the request reports 1, the same as an "err" reply.
					if (onStepControllerListener != null) {
						onStepControllerListener.finishStepProcess(1);
					}
				}
			}
		}).start();
	}

	/**
	 * 向服务器提交游戏步骤控制参数.
	 * 
	 * @param act 控制参数
	 * @param uid 用户UID
	 * @param sid 游戏区ID
	 * @return 服务器返回的状态字符串（"success" 或 "err"）
	 */
	private String gameStep(int act, String uid, int sid) throws Exception {
		RequestParams params = new RequestParams();
		params.put("appid", YWBaseInfo.gAppId);
		// The numbers are sent as decimal text, for example act 2 becomes "2", and the reply body
		// is returned without parsing.
		params.put("act", act+"");
		params.put("uid", uid);
		params.put("sid", sid+"");

		return mHttpService.httpPost(GAMESTEP_URL, params);
	}

}
