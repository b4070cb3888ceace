package com.yw.platform.model;

/**
 * A server's reply: status 1 is success, desc says why not.
 */
public class YWReturnInfo {
	private int status;
	private String desc;

	public int getStatus() {
		return status;
	}

	public String getDesc() {
		return desc;
	}

	@Override
	public String toString() {
		return "status=" + status + ", desc=" + desc;
	}
}
