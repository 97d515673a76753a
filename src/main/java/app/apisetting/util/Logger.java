/*
 * Writes log lines of the form "name:message" under the shared static tag, which starts empty.
 * debug output appears only while MainApplication.useNewPlayer is true, while info and both error
 * variants always log.
 */
package app.apisetting.util;

import android.util.Log;

import com.landelix.tv.MainApplication;

public class Logger {
    public static String tag = "";

    public static void debug(String name, String message) {
        if (MainApplication.useNewPlayer) {
            Log.d(tag, name + ":" + message);
        }
    }

    public static void info(String name, String message) {
        Log.i(tag, name + ":" + message);
    }

    public static void error(String name, String message) {
        Log.e(tag, name + ":" + message);
    }

    public static void error(String name, String message, Throwable throwable) {
        Log.e(tag, name + ":" + message, throwable);
    }
}
