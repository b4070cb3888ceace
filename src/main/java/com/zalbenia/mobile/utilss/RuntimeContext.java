/*
 * Static, process-wide logging switch: messages reach the installed DebuggerAble only after
 * setDebug(true) and setDebugger with a non-null debugger; otherwise they are silently dropped.
 */
package com.zalbenia.mobile.utilss;

public class RuntimeContext {
	public static final String ZALBENIA_LOG_TAG = "ZalbeniaSDK";
	
	private static DebuggerAble g_debugger;
	private static boolean g_isDebug = false;
	
	public static void setDebugger(DebuggerAble _debugger)
	{
		g_debugger = _debugger;
	}
	public static DebuggerAble getDebugger()
	{
		return g_debugger;
	}
	
	public static void setDebug(boolean _bisDebug)
	{
		g_isDebug = _bisDebug;
	}
	
	public static void writeDebugMsg(String tag, String text)
	{
		// The null check lets logging run safely before any debugger is set.
		if (g_isDebug && g_debugger != null)
			g_debugger.writeDebugMsg(tag, text);
	}
	public static void writeInfoMsg(String tag, String text)
	{
		if (g_isDebug && g_debugger != null)
			g_debugger.writeInfoMsg(tag, text);
	}
}
