/*
 * Logging sink with separate debug and info calls, each taking a tag and text.
 */
package com.zalbenia.mobile.utilss;

public interface DebuggerAble {
	public void writeDebugMsg(String tag, String text);
	public void writeInfoMsg(String tag, String text);
}
