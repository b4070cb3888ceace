/*
 * Account and generic HTTP calls built on callHttpRequestAndResponse with a utf8 charset. Each
 * method builds a URL and form string, sends it, lets transformsException throw on any non-200
 * status, and returns the raw body.
 */
package com.zalbenia.mobile.service;

import com.zalbenia.mobile.model.EncryptType;
import com.zalbenia.mobile.net.HttpCallResult;
import com.zalbenia.mobile.net.HttpUtility;
import com.zalbenia.mobile.net.RequestParams;
import com.zalbenia.mobile.net.cookie.CookieJar;
import com.zalbenia.mobile.utilss.MD5;

import java.net.URLEncoder;

public class HttpService extends BaseService {
	public String login(String username, String password, EncryptType encryptType) throws Exception
	{
		String url = "http://member.gameportal.example/?m=appUser&action=login";
		// Both values are URL-encoded so characters such as & or = cannot break the form string.
		String params = "uname="+URLEncoder.encode(username, "UTF-8")+"&pwd="+URLEncoder.encode(password, "UTF-8");
		
		HttpCallResult rlt = callHttpRequestAndResponse(url, "utf8", params, 
			 HttpUtility.HttpMethod.POST);
				
		transformsException(rlt);
		return rlt.result;
	}
	public String test(String username, String password, EncryptType encryptType) throws Exception
	{
		String url = "http://api.3g.youku.com/openapi-wireless/user/login";
		// Unlike login, the password is sent as its MD5 string rather than URL-encoded, after
		// fixed pid, guid, ver and network fields.
		String params = "pid=YOUR_PID&guid=YOUR_GUID&ver=1.4.2&network=WIFI&uname="+URLEncoder.encode(username, "UTF-8")+"&pwd="+MD5.getMD5String(password);

		HttpCallResult rlt = callHttpRequestAndResponse(url, "utf8", params,
				HttpUtility.HttpMethod.POST);

		transformsException(rlt);
		return rlt.result;
	}
	public CookieJar getCookie()
	{
		// Returns the inherited currentCookie field as is.
		return currentCookie;
	}

	public String register(String username, String password, EncryptType encryptType) throws Exception
	{
		String url = "http://member.gameportal.example/?m=appUser&action=register";
		String params = "uname="+URLEncoder.encode(username, "UTF-8")+"&pwd="+URLEncoder.encode(password, "UTF-8");
		System.out.println("register:uname="+username);

		HttpCallResult rlt = callHttpRequestAndResponse(url, "utf8", params,
				HttpMethod.POST);
		transformsException(rlt);

		return rlt.result;
	}
	
	public String httpPost(String strApi, RequestParams params) throws Exception
	{
		// The whole parameter string from toSimpleString becomes the POST body.
		String stringParams = params.toSimpleString();
		System.out.println("httpPost params:"+stringParams);
		HttpCallResult rlt = callHttpRequestAndResponse(strApi, "utf8", stringParams, HttpUtility.HttpMethod.POST);
		transformsException(rlt);
		return rlt.result;
	}

	public String httpGet(String strApi, RequestParams params) throws Exception
	{
		String stringParams = params.toSimpleString();
		System.out.println("httpGet params:"+stringParams);
		if (stringParams.length() > 0)
			strApi += (strApi.indexOf('?') < 0 ? "?" : "&") + stringParams;
		HttpCallResult rlt = callHttpRequestAndResponse(strApi, "utf8", null, HttpUtility.HttpMethod.GET);
		transformsException(rlt);
		System.out.println("httpGet res:"+rlt.toString());
		return rlt.result;
	}
}
