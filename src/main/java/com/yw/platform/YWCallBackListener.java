package com.yw.platform;

import android.os.Handler;

/**
 * The SDK's callbacks. Each one runs on the main thread.
 */
public class YWCallBackListener {
	/** Gets init's result: message.what is the code, message.obj the description. */
	public static Handler mOnInitCompleteListener;

	public interface OnInitCompleteListener {
		void onComplete(int code, String desc);
	}

	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}

	public interface OnSwitchAccountListener {
		void onSwitchAccount(int code);
	}

	public interface OnPayProcessListener {
		void finishPayProcess(int code);
	}

	public interface OnExitPlatformListener {
		void onExitPlatform();
	}

	public interface onStepControllerListener {
		void finishStepProcess(int code);
	}
}
