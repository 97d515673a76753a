/*
 * Recolors the IoT play layout and its URL hint in ATVConfigActivityMore as focus changes. When
 * focus is gained, the theme's focus background is applied. Themes 1 and 2 then set a white hint,
 * theme 0 falls through to the color_575757 hint, and any other theme keeps the current hint. When
 * focus is lost, the normal drawable and the color_575757 hint come back.
 */
package app.apisetting.dialog;

import android.view.View;

import androidx.core.content.ContextCompat;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.config.ATVConfigActivityMore;

public class MoreFocusListener implements View.OnFocusChangeListener {
    public final ATVConfigActivityMore moreActivity;

    public MoreFocusListener(ATVConfigActivityMore moreActivity) {
        this.moreActivity = moreActivity;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            ThemeUtils.applyFocusBackground(this.moreActivity.iotPlayLayout);
            int i = ThemeUtils.themeIndex;
            // Theme 0 skips this block and reaches the final hint color line, while every other
            // index returns early.
            if (i != 0) {
                if (i == 1 || i == 2) {
                    this.moreActivity.iotPlayUrlEdit.setHintTextColor(ContextCompat.getColor(this.moreActivity.appContext, R.color.white));
                    return;
                }
                return;
            }
        } else {
            this.moreActivity.iotPlayLayout.setBackgroundResource(R.drawable.atv_me_edittext_normal);
        }
        this.moreActivity.iotPlayUrlEdit.setHintTextColor(ContextCompat.getColor(this.moreActivity.appContext, R.color.color_575757));
    }
}
