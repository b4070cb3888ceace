/*
 * Checked exception for a network failure, carrying its message.
 */
package com.zalbenia.mobile.exception;

public class NetworkException extends Exception {
	public NetworkException(String message) {
		super(message);
	}
}
