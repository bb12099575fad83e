/*
 * Logging facade whose methods all do nothing and whose level checks all return false, so every
 * guarded log call elsewhere is skipped.
 */
package com.veldato.common.log;

public class LogUtils {
	
	public final static void logInfo(String tag, String msg){

	}
	
	public final static void logError(String tag, String msg, Throwable e){

	}
	
	public final static void logError(String tag, Throwable e){

	}

	public final static boolean isInfoEnabled(){
		return false;
	}

	public final static void logDebug(String tag, String msg){

	}
	
	public final static boolean isDebugEnabled(){
		return false;
	}
	
	public final static boolean isWarnEnabled(){
		return false;
	}
	
	public final static boolean isErrorEnabled(){
		return false;
	}
}
