/*
 * Sends Android log messages under the one tag "XMedia_API", with the caller's tag placed before
 * each message. It has its own on/off switch, which is separate from ADAPILogUtil's.
 */
package com.tellato.xmedia.requester;

import android.util.Log;

public class APILogUtil {

	public static final String TAG = "XMedia_API";
	/**
	 * Static and public, so setLogIsOpen(false) silences all five methods for the whole process.
	 */
	public static boolean mIsOpen = true;
	public static void setLogIsOpen(boolean isOpen){
		mIsOpen = isOpen;
	}
	public static void d(String tag, String msg) {
		if (mIsOpen)Log.d(TAG, tag + " : " + msg);
	}
	public static void e(String tag, String msg) {
		if (mIsOpen)Log.e(TAG, tag + " : " + msg);
	}
	public static void e(String tag, String msg,Throwable throwable) {
		if (mIsOpen)Log.e(TAG, tag + " : " + msg,throwable);
	}
	public static void i(String tag, String msg) {
		if (mIsOpen)Log.i(TAG, tag + " : " + msg);
	}
	public static void w(String tag, String msg) {
		if (mIsOpen)Log.w(TAG, tag + " : " + msg);
	}
}
