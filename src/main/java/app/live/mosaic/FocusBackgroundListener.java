/*
 * On focus, sets one of three focus backgrounds chosen by ThemeUtils.themeIndex; on focus loss,
 * clears the background to transparent. For a theme index other than 0, 1 or 2, gaining focus
 * leaves the background unchanged.
 */
package app.live.mosaic;

import android.graphics.Color;
import android.view.View;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.live.mosaic.ATVActivityMosaic;

// Changes the background of a view depending on its focus and the current theme.
public class FocusBackgroundListener implements View.OnFocusChangeListener {

    /**
     * The activity argument is not kept.
     */
    public FocusBackgroundListener(ATVActivityMosaic mosaic) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            int focusBgId = -1;
            int theme = ThemeUtils.themeIndex;
            if (theme == 0) {
                focusBgId = R.mipmap.atv_home_ott_live_focus;
            } else if (theme == 1) {
                focusBgId = R.mipmap.atv_home_ott_live_focus_red;
            } else if (theme == 2) {
                focusBgId = R.mipmap.atv_home_ott_live_focus_green;
            }
            if (focusBgId != -1) {
                v.setBackgroundResource(focusBgId);
            }
        } else {
            v.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
