package com.yw.platform.control;

/**
 * The session of the logged-in user.
 */
public class YWControlCenter {
	private static YWControlCenter instance;

	private long uid;
	private String sessionId;

	public static synchronized YWControlCenter getInstance() {
		if (instance == null) {
			instance = new YWControlCenter();
		}
		return instance;
	}

	public long getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	/** Keeps the session; uid 0 and a null session id clear it. */
	public synchronized void setSession(long uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}
}
