/*
 * Keeps one shared instance, made at class load, with public fields for a private key and the
 * UDID.
 */
package com.zalbenia.mobile.context;

import java.security.Key;

public class ApplicationContext {
	private static final ApplicationContext instance = new ApplicationContext();

	public Key privateKey;
	public String UDID;

	public static ApplicationContext shareContext() {
		return instance;
	}
}
