/*
 * Sends game payment requests to the platform's order endpoint and to the Alipay gateway, and
 * turns the server's JSON replies into YWReturnInfo objects. Each card pay method reads the card,
 * amount, server and order values from a YWTransferInfo by key. It URL-encodes most of them and
 * appends them to a shared base address that already holds a query string, so every pair starts
 * with "&". The 19-second variant first copies the login cookies held by YWLoginControl into the
 * WebView cookie store through synCookies. One lazily created instance holds a single HttpService,
 * and the small label helpers build XML-style tagged strings.
 */
package com.yw.platform.control;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalbenia.mobile.net.RequestParams;
import com.zalbenia.mobile.service.HttpService;
import com.zalbenia.mobile.utilss.json.JsonUtility;
import com.zalbenia.mobile.utilss.reflection.ReflectionUtils;
import com.yw.platform.base.model.YWBaseInfo;
import com.yw.platform.log.Log;
import com.yw.platform.model.YWReturnInfo;
import com.yw.platform.view.YWTransferInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

public class YWPayControl extends YWBaseControl {

	private static final String TAG = "YWPayControl";

	/**
	 * Created on the first getInstance call; the context given then is the one kept, and later
	 * calls with another context get the same object.
	 */
	private static YWPayControl instance;
	private Context mContext;
	private HttpService mHttpService = new HttpService();

	private static final String ALIPAY_URL = "http://wappaygw.alipay.com/service/rest.htm";
	/**
	 * Already ends in a query string, which is why the pay methods add every parameter with a
	 * leading "&" and concatenate into a local string rather than changing this field.
	 */
	private static String URL = "http://mobile.platform.example/?m=appPay&action=makeOrder";

	private YWPayControl(Context ctx) {
		this.mContext = ctx;

	}

	public static YWPayControl getInstance(Context ctx) {
		if (instance == null) {
			instance = new YWPayControl(ctx);
		}
		return instance;
	}

	/**
	 * 支付宝 Web支付接口 请求参数数据
	 * 
	 * @param dataInfo
	 * @return
	 */
	private RequestParams getAlipayParams(YWTransferInfo dataInfo) {
		// A null input yields null rather than an empty parameter set.
		if (dataInfo == null) {
			return null;
		}
		Log.i(TAG, dataInfo.toString());
		RequestParams params = new RequestParams();
		// Here game_id carries gAppId, whereas the URL builders below send gAppId as appid and
		// gPayAppId as game_id.
		params.put("game_id", YWBaseInfo.gAppId);
		params.put("server_id",
				String.valueOf(dataInfo.getValueByKey("payServerId")));
		// The payment channel, tel and source are fixed values here and are not read from
		// dataInfo.
		params.put("payment_id", "1");
		params.put("money",
				String.valueOf(dataInfo.getValueByKey("payMoneyCount")));
		params.put("tel", "13800000000");
		params.put("source", "001");
		//分配给用户的订单号
		params.put("fac_orderno", String.valueOf(dataInfo
				.getValueByKey("cooOrderSerial")));
		return params;
	}

	/**
	 * 手机普通充值
	 * 
	 * @param cardType
	 * @param dataInfo
	 * @return
	 * @throws Exception
	 */
	public YWReturnInfo phoneCardPay(int cardType, YWTransferInfo dataInfo)
			throws Exception {
		// Each value goes through String.valueOf before encoding, so a key with no value is sent
		// as the text "null" (when getValueByKey returns null) instead of throwing.
		String card_number = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardId")), "UTF-8");
		String card_password = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("payCardPassword")), "UTF-8");
		String money = "";
		// In debug mode the fixed amount 0.01 is sent whatever payMoneyCount holds; in both
		// branches money is appended without URLEncoder.
		if (YWBaseInfo.gIsDebugModel) {
			money = "0.01";
		} else {
			money = String.valueOf(dataInfo.getValueByKey("payMoneyCount"));
		}

		String card_money = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("payCardMoney")), "UTF-8");
		String server_id = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payServerId")), "UTF-8");
		String fac_orderno = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("cooOrderSerial")), "UTF-8");

		String custom_1 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_1")), "UTF-8");
		String custom_2 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_2")), "UTF-8");
		String custom_3 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_3")), "UTF-8");
		String payment_id = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payment_id")), "UTF-8");
		// The uid becomes text by concatenation with an empty string and, like cardType, goes into
		// the URL unencoded.
		String member_id = YWControlCenter.getInstance().getUid() + "";

		// 每次请求都从基础地址重新拼接参数
		String url = URL + "&appid=" + YWBaseInfo.gAppId + "&game_id="
				+ YWBaseInfo.gPayAppId
				+ "&server_id=" + server_id + "&payment_id=" + payment_id
				+ "&money=" + money + "&tel=" + "&source=" + "&fac_orderno="
				+ fac_orderno + "&card_number=" + card_number + "&card_money="
				+ card_money + "&card_password=" + card_password
				+ "&card_type=" + cardType + "&custom_1=" + custom_1
				+ "&custom_2=" + custom_2 + "&custom_3=" + custom_3 + "&member_id="
				+ member_id;

		// tel and source above are sent with empty values. These params go to httpGet along with
		// the URL and repeat the card, order and server values, but with payment_id fixed at "1",
		// while the URL carries the payment_id from dataInfo.
		RequestParams params = getPhoneCardParams(cardType, dataInfo);

		String result = mHttpService.httpGet(url, params);
		System.out.println("YWPayControl:" + result);
		// The raw body is logged, then mapped onto YWReturnInfo by JsonUtility using the type
		// found through ReflectionUtils; exceptions from the request or the mapping propagate to
		// the caller, as the throws clause allows.
		YWReturnInfo returnInfo = (YWReturnInfo) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(YWReturnInfo.class),
						result);
		System.out.println("YWPayControl:" + returnInfo);
		return returnInfo;
	}



	/**
	 * 19秒支付（游戏中支付）
	 * @param context
	 * @param cardType
	 * @param mCardPm 19秒当前充值方式 id(支付通道)
	 * @param dataInfo
	 * @return
	 * @throws Exception
	 */
	public YWReturnInfo phoneCard19Pay(Context context, String cardType,
			String mCardPm,YWTransferInfo dataInfo) throws Exception {
		// Reads and encodes the same fields as phoneCardPay. The differences are that cardType
		// arrives as text and is encoded, the channel is sent as pm_id, newbug=1 is added, and
		// everything travels in the query because the params object stays empty.
		String card_number = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardId")), "UTF-8");
		String card_password = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("payCardPassword")), "UTF-8");
		String money = "";
		if (YWBaseInfo.gIsDebugModel) {
			money = "0.01";
		} else {
			money = String.valueOf(dataInfo.getValueByKey("payMoneyCount"));
		}

		String card_money = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("payCardMoney")), "UTF-8");
		String server_id = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payServerId")), "UTF-8");
		String fac_orderno = URLEncoder.encode(String.valueOf(dataInfo
				.getValueByKey("cooOrderSerial")), "UTF-8");

		String custom_1 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_1")), "UTF-8");
		String custom_2 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_2")), "UTF-8");
		String custom_3 = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("custom_3")), "UTF-8");
		String payment_id = URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payment_id")), "UTF-8");
		String member_id = YWControlCenter.getInstance().getUid() + "";

		// 每次请求都从基础地址重新拼接参数
		String url = URL + "&appid=" + YWBaseInfo.gAppId + "&game_id="
				+ YWBaseInfo.gPayAppId
				+ "&server_id=" + server_id + "&payment_id=" + payment_id
				+ "&money=" + money + "&tel=" + "&source=" + "&fac_orderno="
				+ fac_orderno + "&card_number=" + card_number + "&card_money="
				+ card_money + "&card_password=" + card_password
				+ "&card_type=" + URLEncoder.encode(cardType, "UTF-8") + "&custom_1=" + custom_1
				+ "&custom_2=" + custom_2 + "&custom_3=" + custom_3 + "&pm_id="
				+ URLEncoder.encode(mCardPm, "UTF-8") + "&newbug=1" + "&member_id=" + member_id;
		RequestParams params = new RequestParams();

		// The cookies have to be stored before httpGet runs, so this comes first; it uses the
		// caller's context, not the one kept in mContext.
		synCookies(context, url);

		String result = mHttpService.httpGet(url, params);

		System.out.println("YWPayControl:" + result);
		YWReturnInfo returnInfo = (YWReturnInfo) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(YWReturnInfo.class),
						result);
		System.out.println("YWPayControl:" + returnInfo);
		return returnInfo;

	}

	public static void synCookies(Context context, String url) {
		// createInstance has to run before CookieSyncManager.getInstance() at the end, and cookie
		// acceptance is switched on before any cookie is written.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		ArrayList<String> cookies = null;
		try {
			cookies = YWLoginControl.getInstance(context).getCookie();
		} catch (Exception e) {
			e.printStackTrace();
			// If fetching the login cookies throws, the method returns without writing or syncing
			// anything.
			return;
		}
		if (cookies.size() >= 1) {
			for (int i = 0; i < cookies.size(); i++) {
				Log.i(TAG, i + " cookie set");
				// Each stored cookie string is set against the full request URL, so the cookie
				// store ties it to that URL's host.
				cookieManager.setCookie(url, cookies.get(i));
			}
		}
		// sync pushes the in-memory cookies to persistent storage.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 金卡支付处理.
	 * 
	 * @param dataInfo
	 * @return 返回string类型可以扩展为对象类型
	 * @throws Exception
	 */
	public String JCardPay(YWTransferInfo dataInfo) throws Exception {
		// Returns "-1" for a null input instead of posting; otherwise the gateway's reply is
		// returned as raw text, unparsed.
		if (dataInfo == null) {
			return "-1";
		}
		RequestParams params = getJCardParams(dataInfo);
		return mHttpService.httpPost(ALIPAY_URL, params);

	}

	/**
	 * 生成手机支付参数
	 * 
	 * @param cardType
	 * @param dataInfo
	 * @return
	 */
	private RequestParams getPhoneCardParams(int cardType, YWTransferInfo dataInfo)
			throws Exception {
		if (dataInfo == null) {
			return null;
		}
		RequestParams params = new RequestParams();
		// The card type is sent as its decimal text, for example 3 becomes "3".
		params.put("cardTypeCombine", String.valueOf(cardType));
		params.put("cardMoney",
				String.valueOf(dataInfo.getValueByKey("payMoneyCount")));
		params.put("cardNo", URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardId")), "UTF-8"));
		params.put("cardPwd",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardPassword")), "UTF-8"));
		params.put("merOrderid",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("cooOrderSerial")), "UTF-8"));
		params.put("server_id",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payServerId")), "UTF-8"));
		params.put("payment_id", "1");

		return params;
	}

	/**
	 * 生成金卡支付参数
	 * 
	 * @param dataInfo
	 * @return
	 */
	private RequestParams getJCardParams(YWTransferInfo dataInfo) throws Exception {
		// Same fields as getPhoneCardParams minus the card type and payment_id; the card number,
		// password, order serial and server id are URL-encoded, the amount is not.
		if (dataInfo == null) {
			return null;
		}
		RequestParams params = new RequestParams();
		params.put("cardMoney",
				String.valueOf(dataInfo.getValueByKey("payMoneyCount")));
		params.put("cardNo", URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardId")), "UTF-8"));
		params.put("cardPwd",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payCardPassword")), "UTF-8"));
		params.put("merOrderid",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("cooOrderSerial")), "UTF-8"));
		params.put("server_id",
				URLEncoder.encode(String.valueOf(dataInfo.getValueByKey("payServerId")), "UTF-8"));
		return params;
	}

	/**
	 * 向服务器端请求交易号（未实现）
	 * 
	 * @param appId
	 * @param serverId
	 * @param payMoney
	 * @param uid
	 * @param orderId
	 */
	public void getTradeNo(String appId, String serverId, int payMoney, int uid,
			String orderId) {

	}

	/**
	 * 支付宝请求参数名.
	 */
	final class AlipayParams {
		public static final String SERVICE = "service";
		public static final String PARTNER = "partner";
		public static final String MERCHANT_URL = "merchant_url";
		public static final String SEC_ID = "sec_id";
		public static final String VERSION = "v";
		public static final String SIGN = "sign";

		public static final String REQ_DATA = "req_data";
		public static final String FORMAT = "format";
		public static final String DIRECT_TRADE_CREATE_REQ = "direct_trade_create_req";
		public static final String PAY_EXPIRE = "pay_expire";
		public static final String SUBJECT = "subject";
		public static final String OUT_TRADE_NO = "out_trade_no";
		public static final String TOTAL_FEE = "total_fee";
		public static final String SELLER_ACCOUNT_NAME = "seller_account_name";
		public static final String CALL_BACK_URL = "call_back_url";
		public static final String NOTIFY_URL = "notify_url";
		public static final String OUT_USER = "out_user";

		public static final String REQ_ID = "req_id";
	}

	public String addStartLabel(String label) {
		return "<" + label + ">";
	}

	public String addEndLabel(String label) {
		return "</" + label + ">";
	}

	/**
	 * Wraps content in a tag pair, for example label "subject" with content "abc" gives
	 * "<subject>abc</subject>". If either is null or empty the result is "" and nothing is logged,
	 * and neither part is escaped.
	 */
	public String getLabelContent(String label, String content) {
		String result = "";
		if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(content)) {
			result = addStartLabel(label) + content + addEndLabel(label);
			System.out.println("getLabelContent:" + result);
			return result;
		}
		return result;
	}

}
