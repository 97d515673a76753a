/*
 * Maps the static themeIndex, which starts at 1, to a logo, a text colour and two background
 * drawables, read anew on each call. Indexes 0, 1 and 2 select the blue, red and green drawables.
 */
package app.apisetting.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;

public class ThemeUtils {
    public static int themeIndex = 1;

    /**
     * Both branches return the same mipmap, so the index has no effect on the logo.
     */
    public static int getLogoResId() {
        if (themeIndex == 0) {
            return R.mipmap.myrepublic_logo;
        }
        return R.mipmap.myrepublic_logo;
    }

    public static int getThemeColor(Context context) {
        // Index 1 picks color_bd0307 and index 2 picks color_97BA31; every other value, including
        // 0, falls back to color_006cf0.
        return ContextCompat.getColor(context, themeIndex == 1 ? R.color.color_bd0307 : themeIndex == 2 ? R.color.color_97BA31 : R.color.color_006cf0);
    }

    public static void applyThemeColor(Context context, TextView textView) {
        // Uses the same index-to-colour mapping as getThemeColor.
        textView.setTextColor(ContextCompat.getColor(context, themeIndex == 1 ? R.color.color_bd0307 : themeIndex == 2 ? R.color.color_97BA31 : R.color.color_006cf0));
    }

    public static void applyFocusBackground(View view) {
        int resId;
        int index = themeIndex;
        if (index == 0) {
            resId = R.drawable.atv_btn_focus_blue;
        } else if (index == 1) {
            resId = R.drawable.atv_btn_focus_red;
        } else if (index != 2) {
            return;
        } else {
            resId = R.drawable.atv_btn_focus_green;
        }
        view.setBackgroundResource(resId);
    }

    public static void applyButtonBackground(View view) {
        int resId;
        int index = themeIndex;
        if (index == 0) {
            resId = R.drawable.atv_button_selector;
        } else if (index == 1) {
            resId = R.drawable.atv_button_selector_red;
        } else if (index != 2) {
            return;
        } else {
            resId = R.drawable.atv_button_selector_green;
        }
        view.setBackgroundResource(resId);
    }
}
