/*
 * Encryption choice for the HttpService calls; NONE is its only value.
 */
package com.zalbenia.mobile.model;

public enum EncryptType {
	NONE
}
