/*
 * Sends every log call to android.util.Log under one shared tag, putting the caller's module name
 * in front of the message. For example, module "DMSImp" with msg "x" logs "DMSImp : x". One static
 * flag gates all levels at once, and setLogIsOpen switches it for the whole process.
 */
package com.tellato.xmedia.requester;

import android.util.Log;

public class DMSLogUtil {

    public static final String TAG = "XMedia_API_DMS";

    /**
     * Starts true, so messages print until setLogIsOpen(false) is called.
     */
    public static boolean mIsOpen = true;

    /**
     * Log debug.
     */
    public static void d(String module, String msg) {
        if (mIsOpen) {
            Log.d(TAG, module + " : " + msg);
        }
    }

    /**
     * Log error.
     */
    public static void e(String module, String msg) {
        if (mIsOpen) {
            Log.e(TAG, module + " : " + msg);
        }
    }

    /**
     * Log error with Throwable.
     */
    public static void e(String module, String msg, Throwable tr) {
        if (mIsOpen) {
            Log.e(TAG, module + " : " + msg, tr);
        }
    }

    /**
     * Log information.
     */
    public static void i(String module, String msg) {
        if (mIsOpen) {
            Log.i(TAG, module + " : " + msg);
        }
    }

    /**
     * Turns logging on or off.
     */
    public static void setLogIsOpen(boolean logIsOpen) {
        mIsOpen = logIsOpen;
    }

    /**
     * Log warning.
     */
    public static void w(String module, String msg) {
        if (mIsOpen) {
            Log.w(TAG, module + " : " + msg);
        }
    }
}
