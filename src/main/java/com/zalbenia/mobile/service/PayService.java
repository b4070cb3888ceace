/*
 * Payment calls to a paygate endpoint, each a form POST whose body, after transformsException, is
 * parsed as an int. pay and payByJCard differ only in the channel name used in both sign and do;
 * getPayResult signs KEY with the current time.
 */
package com.zalbenia.mobile.service;

import com.zalbenia.mobile.net.HttpCallResult;
import com.zalbenia.mobile.net.HttpUtility;
import com.zalbenia.mobile.utilss.MD5;

public class PayService extends BaseService{
	public int pay(String appId,String key,String orderId,String params) throws Exception
	{
		String strApi = "http://pay.paygate.example/api/sdk/sdk_pay.php";
		System.out.println("PAY info: "+appId+"shenzhoufu"+orderId);
		// sign = md5(md5(appId + key + channel + orderId) + key)
		String sign = MD5.getMD5String(MD5.getMD5String(appId+key+"shenzhoufu"+orderId)+key);
		// params is appended after & as given, so callers must pass already encoded name=value
		// pairs.
		String postData = "sign="+sign+"&do=shenzhoufu&appid="+appId+"&"+params;
		System.out.println("over info: "+postData);
		HttpCallResult rlt = callHttpRequestAndResponse(strApi, "utf8", postData,
				HttpUtility.HttpMethod.POST);
		transformsException(rlt);

		// parseInt throws NumberFormatException unless the body is a plain integer, e.g. with no
		// surrounding whitespace.
		return Integer.parseInt(rlt.result);
	}

	public int payByJCard(String appId,String key,String orderId,String params) throws Exception
	{
		String strApi = "http://pay.paygate.example/api/sdk/sdk_pay.php";
		System.out.println("PAY info: "+appId+"JCard"+orderId);
		String sign = MD5.getMD5String(MD5.getMD5String(appId+key+"JCard"+orderId)+key);
		String postData = "sign="+sign+"&do=JCard&appid="+appId+"&"+params;
		System.out.println("over info: "+postData);
		HttpCallResult rlt = callHttpRequestAndResponse(strApi, "utf8", postData,
				HttpUtility.HttpMethod.POST);
		transformsException(rlt);

		return  Integer.parseInt(rlt.result);
	}


	public int getPayResult(String order) throws Exception
	{
		String strApi = "http://www.paygate.example/api/mobile/sdk_passport.php";
		long time = System.currentTimeMillis();
		// The same millisecond time is also sent in the time field.
		String sign = MD5.getMD5String(KEY+time);
		String params = "sign="+sign+"&time="+time+"&do=getorderresult&orderid="+order;

		HttpCallResult rlt = callHttpRequestAndResponse(strApi, "utf8", params,
				HttpUtility.HttpMethod.POST);
		transformsException(rlt);

		return Integer.parseInt(rlt.result);
	}
}
