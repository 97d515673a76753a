/*
 * Subclassing TypeToken fixes the generic type ApiResponse so Gson can deserialize into it.
 */
package app.install;

import com.google.gson.reflect.TypeToken;

public class ApiResponseTypeToken extends TypeToken<ApiResponse> {

	public ApiResponseTypeToken(TypeTokenArg arg) {
	}
}
