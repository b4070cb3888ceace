/*
 * Prints debug and info messages alike to standard output as tag:text.
 */
package com.zalbenia.mobile.utilss;

public class CommonWriteDebugger implements DebuggerAble {

	@Override
	public void writeDebugMsg(String tag, String text) {
		System.out.println(tag+":"+text);
	}

	@Override
	public void writeInfoMsg(String tag, String text) {
		System.out.println(tag+":"+text);
	}

}
