/*
 * Central table of constants for the YW platform views: int IDs that tell the SDK's screens apart,
 * grouped into numeric ranges by area, and String keys under which login, password-recovery and
 * payment values are stored and looked up. Nothing here holds state. The values only matter
 * because every reader and writer of a view or entry uses the same constant.
 */
package com.yw.platform.view.widget;

public class YWViewID {
	/**
	 * Login IDs sit at 10 and in the 1004–1011 range. A new view ID must not equal any other ID in
	 * this class, since each number stands for exactly one view.
	 */
	public static final int LOGIN_VIEW_ID = 10;
	public static final int LOGIN_HOME_VIEW_ID = 1004;
	public static final int LOGIN_FORGET_PASSWORD = 1010;
	public static final int LOGIN_RE_ENTER_PASSWORD = 1011;
	
	public static final int REGISTER_PHONE_VIEW_ID = 100;
	public static final int REGISTER_CUSTOM_VIEW_ID = 101;
	public static final int REGISTER_AGREEMENT_VIEW_ID = 102;
	
	/**
	 * Payment views use the 9000s. The card and third-party channels fill 9050–9056 out of
	 * declaration order, so check the whole block before picking a free number such as 9057.
	 */
	public static final int PAY_FOR_COIN_VIEW_ID = 9001;
	public static final int PAY_CENTER_VIEW_ID = 9002;
	public static final int PAY_ALIPAY_VIEW_ID = 9003;
	public static final int PAY_JCARD_VIEW_ID = 9051;
	public static final int PAY_Mo9PAY_VIEW_ID = 9054;
	public static final int PAY_SHENZHOUFU_CARD_VIEW_ID = 9050;
	public static final int PAY_19PAY_VIEW_ID = 9053;
	public static final int PAY_YB_BAK_VIEW_ID = 9052;
	public static final int PAY_CENTER_HELP_VIEW_ID = 9060;
	public static final int PAY_TYPE_MORE_VIEW_ID = 9055;
	public static final int PAY_YXHF_VIEW_ID=9056;
	public static final int PAY_PASS_VIEW_ID=9070;
	//首页显示栏目webview
	public static final int HOME_APP_BBS_SHOW_VIEW_ID = 200;
	//应用推荐
	public static final int APP_PROMOTION_VIEW_ID = 300;
	//资讯页面
	public static final int GAME_GUIDE_VIEW_ID = 400;
	//游戏客服中心
	public static final int GAME_CALL_CENTER_VIEW_ID = 500;
	//跳转到用户个人中心webView 
	public static final int WEBVIEW_VIEW_ID = 601;
	//编辑用户信息页面
	public static final int EDIT_USER_INFO_VIEW_ID = 700;
	//用户实名认证
	public static final int USER_SERAUTHENTICATIO_VIEW_ID = 701;
	//绑定手机主页面
	public static final int YW_PHONE_BINDING_VIEW_ID = 702;
	//绑定手机显示绑定成功
	public static final int YW_SHOW_PHONE_RELIEVE_VIEW_ID = 703;
	//解绑手机号码页面
	public static final int YW_PHONE_RELIEVE_VIEW_ID = 704;
	//绑定邮箱页面
	public static final int YW_EMAIL_BINDING_VIEW_ID = 705;
	//绑定邮箱显示绑定成功
	public static final int YW_SHOW_EMAI_VIEW_ID = 706;
	//解绑邮箱
	public static final int YW_EMAI_RELIEVE_VIEW_ID = 707;
	//设置密码保护		
	public static final int YW_PASSWORD_PROTECT_SET_VIEW_ID = 708;
	//修改密码保护
	public static final int YW_PASSWORD_PROTECT_EDIT_VIEW_ID = 709;
	//修改密码页面
	public static final int YW_PASSWORD_EDIT_VIEW_ID =710;
	//编辑用户登录名密码页面
	public static final int EDIT_USERNAME_PASSWORD_VIEW_ID = 711;
	//登录页面登录账号
	public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
	//登录页面登录账号密码
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	
	//支付所需参数
	public static final String KEY_CARD_ID = "payCardId";
	/**
	 * Each string below is a storage key. Renaming a constant is harmless, but changing its text
	 * breaks lookups of entries written under the old text.
	 */
	public static final String KEY_CARD_PASSWORD = "payCardPassword";
	public static final String KEY_FIND_ACCOUNT = "findPwdAccount";
	public static final String KEY_FIND_PNONE_NUMBER = "findPwdPhoneNum";
	public static final String KEY_FIND_AUTH_CODE = "findPwdAuthCode";
	/**
	 * These order and payment keys use the same text as the matching parameters of
	 * PlatformYaowan.YwPay: cooOrderSerial, payMoneyCount, payServerId, payDescription,
	 * payExchangeRato and payGameCoinName.
	 */
	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	public static final String KEY_MONEY_COUNT = "payMoneyCount";
	public static final String KEY_SERVER_ID = "payServerId";
	public static final String KEY_DESCRIPTION = "payDescription";
	public static final String KEY_EXCHANGE_RATO = "payExchangeRato";
	public static final String KEY_GAME_BI_NAME = "payGameCoinName";
	public static final String KEY_CARD_MONEY = "payCardMoney";
	public static final String KEY_CUSTOM_1 = "custom_1";
	public static final String KEY_CUSTOM_2 = "custom_2";
	public static final String KEY_CUSTOM_3 = "custom_3";
	/**
	 * Holds the same text as KEY_CARD_MONEY, so both names address one and the same entry.
	 */
	public static final String KET_CARD_MONEY = "payCardMoney";
	public static final String KET_PAY_MENT = "payment_id";
	
	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url" ;
	/** webView跳转外网  服务app跳转外部浏览器 */
	public static final String KEY_GOTO_WAP_URL = "gotoWap_url";
	
	//控制显示超人卡图片充值
	public static final String KEY_SHOW_HELP_PAYTYPE ="showHelpByPayType";
	
	// 支付宝 超人通 分步支付 是否带上判断信息 增加支付参数
	public static final String KEY_PAY_PASS_TYPE ="pay_pass_type";
}
