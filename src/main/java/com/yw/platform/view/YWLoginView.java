/*
 * Shows account and password fields with a login and a register button. Either button calls
 * loginThread with the field texts, with register set only for the register button. YWBaseView's
 * handler closes the view on 0 or shows the reason, and onFinish hands every result, and a
 * cancel's -1, to the listener.
 */
package com.yw.platform.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yw.platform.YWCallBackListener;
import com.yw.platform.control.YWLoginControl;
import com.yw.platform.view.widget.YWViewID;

/**
 * 登录界面: logs in, or registers a new account and logs in with it.
 */
public class YWLoginView extends YWBaseView {
	private final YWCallBackListener.OnLoginProcessListener mListener;
	private final EditText mAccount;
	private final EditText mPassword;
	private final Button mRegister;

	public YWLoginView(Context context, YWCallBackListener.OnLoginProcessListener listener) {
		super(context, YWViewID.LOGIN_VIEW_ID);
		mListener = listener;
		mAccount = addField(YWViewID.KEY_ACCCOUNT_LOGIN, "账号", InputType.TYPE_CLASS_TEXT);
		mPassword = addField(YWViewID.KEY_PASSWORD_LOGIN, "密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addButton("登录");
		mRegister = addButton("注册");
	}

	@Override
	public void onClick(View v) {
		// Empty fields go through as empty strings, not null.
		YWLoginControl.getInstance(getContext()).loginThread(mAccount.getText().toString(),
				mPassword.getText().toString(), v == mRegister, mHandler);
	}

	@Override
	protected void onFinish(int code) {
		mListener.finishLoginProcess(code);
	}
}
