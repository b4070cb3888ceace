/*
 * Base for the service classes, adding two helpers to the HTTP calls inherited from HttpUtility.
 * transformsException turns a failed result into an exception. encryptUDID RSA-encrypts the UDID
 * held in the shared ApplicationContext and Base64-encodes it. KEY is mixed into request
 * signatures, as in PayService.getPayResult.
 */
package com.zalbenia.mobile.service;

import com.zalbenia.mobile.context.ApplicationContext;
import com.zalbenia.mobile.exception.NetworkException;
import com.zalbenia.mobile.exception.TimeoutException;
import com.zalbenia.mobile.net.HttpCallResult;
import com.zalbenia.mobile.net.HttpUtility;
import com.zalbenia.mobile.utilss.Base64;
import com.zalbenia.mobile.utilss.RuntimeContext;
import com.zalbenia.mobile.utilss.StringHelper;

import java.net.HttpURLConnection;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility
{
	public final static String KEY="YOUR_SIGN_KEY";
    /**
     * Only HTTP 200 passes; 408 becomes TimeoutException, and any other status, e.g. 500, becomes
     * NetworkException whose message carries the status and response body.
     */
    protected void transformsException (HttpCallResult objResult) throws Exception
    {
    	if (objResult.state != HttpURLConnection.HTTP_OK)
    	{
    		if (objResult.state == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
    			throw new TimeoutException();
    		
    		throw new NetworkException("服务器异常:"+objResult.state+"|result:"+objResult.result);
    	}
    }
    
    protected String encryptUDID() throws Exception
    {
    	String strResult = "";
    	
    	// Both the key and a non-blank UDID must be set before calling, or
    	// IllegalArgumentException is thrown.
    	if (ApplicationContext.shareContext().privateKey == null)
    		throw new IllegalArgumentException("私钥不能为空");
    	if (StringHelper.isBlank(ApplicationContext.shareContext().UDID))
    		throw new IllegalArgumentException("UDID不能为空");
    	
    	Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    	cipher.init(Cipher.ENCRYPT_MODE, ApplicationContext.shareContext().privateKey);
    	// getBytes uses the platform default charset; with PKCS1 padding, doFinal fails if the
    	// input exceeds the key size in bytes minus 11.
    	byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID.getBytes());
    	RuntimeContext.writeDebugMsg("ZalbeniaSDK", new String(enBytes));
    	strResult = Base64.encode(enBytes);
    	RuntimeContext.writeDebugMsg("ZalbeniaSDK", "encrypted:"+strResult);
    		
    	return strResult;
    }
}
