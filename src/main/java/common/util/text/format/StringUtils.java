package common.util.text.format;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.tellato.xmedia.acpi.XMediaAPIManager;

import java.util.HashMap;

/**
 * Small string helpers shared by the whole app: the base address the API layer builds its
 * URLs on, the text of a caught exception appended to a log prefix, builders and log lines,
 * saved preferences and the key chain of a keypad.
 */
public class StringUtils {

	/**
	 * The address set with XMediaAPIManager.setAPIAddress, so it always ends with "/" once set.
	 */
	public static String getBaseUrl() {
		return XMediaAPIManager.newInstance().getAPIAddress();
	}

	/**
	 * Appends the exception (its class and message) to the prefix and returns the whole text.
	 */
	public static String append(Throwable e, StringBuilder builder) {
		return builder.append(e).toString();
	}

	/**
	 * Same as append.
	 */
	public static String appendException(Throwable e, StringBuilder builder) {
		return append(e, builder);
	}

	/**
	 * Appends only the exception's message.
	 */
	public static String exceptionMessage(Throwable e, StringBuilder builder) {
		return builder.append(e.getMessage()).toString();
	}

	/**
	 * Appends the exception with its full stack trace.
	 */
	public static String appendStackTrace(Throwable e, StringBuilder builder) {
		return builder.append(Log.getStackTraceString(e)).toString();
	}

	public static StringBuilder builder(String text) {
		return new StringBuilder(text);
	}

	/**
	 * text + number + tail, e.g. ("Position [", 5, "] ...").
	 */
	public static StringBuilder concat(String text, int number, String tail) {
		return new StringBuilder(text).append(number).append(tail);
	}

	/**
	 * Appends the value to the prefix and logs the line under tag at debug level.
	 */
	public static void log(StringBuilder builder, Object value, String tag) {
		Log.d(tag, builder.append(value).toString());
	}

	public static void putString(SharedPreferences prefs, String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public static Intent createIntent(String action) {
		return new Intent(action);
	}

	/**
	 * Records the character of key under its id and returns the key with nextId in root, so the
	 * keys of a keypad are bound in one chain.
	 */
	public static View bindKey(View key, HashMap<Integer, String> keyValues, String value, View root, int nextId) {
		putKey(key, keyValues, value);
		return root.findViewById(nextId);
	}

	public static void putKey(View key, HashMap<Integer, String> keyValues, String value) {
		keyValues.put(key.getId(), value);
	}
}
