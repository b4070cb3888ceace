/*
 * One call's status code and body text, both public and mutable.
 */
package com.zalbenia.mobile.net;

public class HttpCallResult {
	public int state;
	public String result;

	@Override
	public String toString() {
		return "state:" + state + "|result:" + result;
	}
}
