/*
 * Sends Android log messages under the one tag "XMedia_API_AD", with the caller's tag and " : "
 * placed before each message.
 */
package com.tellato.xmedia.requester;

import android.util.Log;

public class ADAPILogUtil {

	public static final String TAG = "XMedia_API_AD";
	/**
	 * Static and public, so one call to setLogIsOpen(false) silences all five methods for the
	 * whole process.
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
