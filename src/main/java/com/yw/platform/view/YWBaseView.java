package com.yw.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A platform view, built in code: a column of fields and buttons under a line for the server's
 * messages. Closing it is a cancel (-1).
 */
public abstract class YWBaseView extends Dialog implements View.OnClickListener {
	protected final LinearLayout mRoot;
	private final TextView mMessage;

	/** Gets a control's result: 0 closes the view, any other code shows message.obj in it. */
	protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				dismiss();
			} else {
				mMessage.setText(String.valueOf(msg.obj));
			}
			onFinish(msg.what);
		}
	};

	public YWBaseView(Context context, int viewId) {
		super(context);
		mRoot = new LinearLayout(context);
		mRoot.setOrientation(LinearLayout.VERTICAL);
		mRoot.setId(viewId);
		mMessage = addText("");
		setContentView(mRoot);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				onFinish(-1);
			}
		});
	}

	/** Hands the view's result to its listener. */
	protected abstract void onFinish(int code);

	protected TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		mRoot.addView(view);
		return view;
	}

	protected EditText addField(String key, String hint, int inputType) {
		EditText field = new EditText(getContext());
		field.setTag(key);
		field.setHint(hint);
		field.setInputType(inputType);
		mRoot.addView(field);
		return field;
	}

	protected Button addButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		mRoot.addView(button);
		return button;
	}
}
