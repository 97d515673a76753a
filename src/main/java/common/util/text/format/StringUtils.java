package common.util.text.format;

import android.util.Log;

import com.tellato.xmedia.acpi.XMediaAPIManager;

/**
 * Small string helpers shared by the whole app: the base address the API layer builds its
 * URLs on, and the text of a caught exception appended to a log prefix.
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
}
