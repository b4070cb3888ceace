/*
 * Shows the order line and six number fields for card data, with buttons for phone card, 19pay and
 * JCard. A click copies every field into the shared YWTransferInfo under its tag. It then calls
 * the YWPayControl method for that button on a worker thread and maps the reply to a code for
 * YWBaseView's handler, which closes the view on 0 and otherwise shows the reason. onFinish passes
 * each code, and a cancel's -1, to the listener.
 */
package com.yw.platform.view;

import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalbenia.mobile.utilss.json.JsonUtility;
import com.zalbenia.mobile.utilss.reflection.ReflectionUtils;
import com.yw.platform.YWCallBackListener;
import com.yw.platform.control.YWPayControl;
import com.yw.platform.log.Log;
import com.yw.platform.model.YWReturnInfo;
import com.yw.platform.view.widget.YWViewID;

/**
 * 充值界面: shows the order and pays for it by phone card, 19pay or JCard.
 */
public class YWPayView extends YWBaseView {
	private static final String TAG = "YWPayView";
	private static final String KEY_CARD_TYPE = "card_type";
	private static final String KEY_19PAY_CHANNEL = "pm_id";

	private final YWCallBackListener.OnPayProcessListener mListener;
	private final YWTransferInfo mInfo;
	private final EditText[] mFields;
	private final Button mPhoneCard;
	private final Button m19Pay;

	public YWPayView(Context context, YWTransferInfo info, YWCallBackListener.OnPayProcessListener listener) {
		super(context, YWViewID.PAY_FOR_COIN_VIEW_ID);
		mListener = listener;
		mInfo = info;
		// Both values must be Integer; a missing key fails on unboxing with a
		// NullPointerException.
		int money = (Integer) info.getValueByKey(YWViewID.KEY_MONEY_COUNT);
		int rate = (Integer) info.getValueByKey(YWViewID.KEY_EXCHANGE_RATO);
		// For example, money 6 and rate 10 show "6元 = 60" followed by the coin name.
		addText(info.getValueByKey(YWViewID.KEY_DESCRIPTION) + "\n" + money + "元 = " + money * rate
				+ " " + info.getValueByKey(YWViewID.KEY_GAME_BI_NAME));
		int number = InputType.TYPE_CLASS_NUMBER;
		// Each field's tag is the YWTransferInfo key that its text is stored under on a click.
		mFields = new EditText[] {
				addField(YWViewID.KEY_CARD_ID, "卡号", number),
				addField(YWViewID.KEY_CARD_PASSWORD, "卡密", number),
				addField(YWViewID.KEY_CARD_MONEY, "卡面额", number),
				addField(YWViewID.KET_PAY_MENT, "支付方式", number),
				addField(KEY_CARD_TYPE, "卡类型", number),
				addField(KEY_19PAY_CHANNEL, "19pay通道", number) };
		mPhoneCard = addButton("手机卡支付");
		m19Pay = addButton("19pay支付");
		addButton("金卡支付");
	}

	@Override
	public void onClick(final View v) {
		// Runs on every click, overwriting the earlier values with the current texts as Strings.
		for (EditText field : mFields) {
			mInfo.setValueByKey((String) field.getTag(), field.getText().toString());
		}
		new Thread(new Runnable() {
			public void run() {
				Message message = mHandler.obtainMessage();
				try {
					YWPayControl control = YWPayControl.getInstance(getContext());
					String cardType = String.valueOf(mInfo.getValueByKey(KEY_CARD_TYPE));
					YWReturnInfo returnInfo;
					if (v == mPhoneCard) {
						// Integer.parseInt throws on an empty or non-numeric card type; the catch
						// turns that into -3.
						returnInfo = control.phoneCardPay(Integer.parseInt(cardType), mInfo);
					} else if (v == m19Pay) {
						returnInfo = control.phoneCard19Pay(getContext(), cardType,
								String.valueOf(mInfo.getValueByKey(KEY_19PAY_CHANNEL)), mInfo);
					} else {
						// JCard returns raw JSON, read here; empty text gives null, so getStatus
						// throws and the result is -3.
						returnInfo = (YWReturnInfo) JsonUtility.createStrongObjectFromJSON(
								ReflectionUtils.discoverType(YWReturnInfo.class), control.JCardPay(mInfo));
					}
					// Server status 1 becomes 0, which closes the view; any other status becomes
					// -104 with the server's reason.
					message.what = returnInfo.getStatus() == 1 ? 0 : -104;
					message.obj = returnInfo.getDesc();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "pay error:" + e.getMessage());
					message.what = -3;
					message.obj = "net error.";
				}
				// mHandler runs on the main looper, so the view is updated on the main thread.
				mHandler.sendMessage(message);
			}
		}).start();
	}

	@Override
	protected void onFinish(int code) {
		mListener.finishPayProcess(code);
	}
}
