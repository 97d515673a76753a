/*
 * Reports screen width and density from the static displayMetrics field, falling back to a width
 * of 1280 pixels and a density of 1.0 while that field is null. isFullHd is true only for a width
 * of exactly 1920.
 */
package app.apisetting.util;

import android.util.DisplayMetrics;

public class DisplayUtil {
    public static DisplayMetrics displayMetrics = null;

    public static int getScreenWidth() {
        return displayMetrics == null ? 1280 : displayMetrics.widthPixels;
    }

    public static float getDensity() {
        if (displayMetrics == null) {
            return 1.0f;
        }
        return displayMetrics.density;
    }

    public static boolean isFullHd() {
        int screenWidth = displayMetrics == null ? 1280 : displayMetrics.widthPixels;
        return screenWidth == 1920;
    }
}
