package com.yw.platform.model;

/**
 * The reply to init, register and login; a good login also carries the uid and session id.
 */
public class YWLoginReturnInfo extends YWReturnInfo {
	private long uid;
	private String sessionId;

	public long getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
