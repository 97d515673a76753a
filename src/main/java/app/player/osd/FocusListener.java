/*
 * Swaps the artwork of the player overlay's controls as focus moves onto or off them. One listener
 * instance serves several views and dispatches on the view id. Seek bars change their thumb
 * through the owner's setSeekThumb. Image buttons get a background drawable chosen from the focus
 * flag and ThemeUtils.themeIndex, and the rental button gets a solid background color. The play
 * button also asks owner.playback whether media is playing, so it shows pause artwork while
 * playing and play artwork otherwise.
 */
package app.player.osd;

import android.view.View;
import android.widget.ImageButton;

import app.apisetting.util.ThemeUtils;
import androidx.core.content.ContextCompat;

import com.landelix.tv.R;

public class FocusListener implements View.OnFocusChangeListener {
    /**
     * Supplies the buttons, playback state and activity read below; those views must already be
     * set on the owner when focus events arrive.
     */
    public final PlayerOsd owner;

    public FocusListener(PlayerOsd owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int themeColor;
        ImageButton imageButton;
        // Any id not listed falls through to default and changes nothing.
        switch (view.getId()) {
            case R.id.vpc_seekbar:
            case R.id.vpc_seekbar_green:
            case R.id.vpc_seekbar_red:
                // All three seek bar variants share one thumb pair: the plain thumb while focused
                // and the _null thumb once focus leaves.
                owner.setSeekThumb(hasFocus ? R.mipmap.osd_play_seekbar_thumb : R.mipmap.osd_play_seekbar_thumb_null);
                return;
            case R.id.vpc_fast_backword_btn:
                // The theme is read on every focus change, so a theme switch shows up on the next
                // focus event. Themes 0, 1 and 2 differ only in the focused drawable; the
                // unfocused drawable is the same for all three.
                int themeIndex = ThemeUtils.themeIndex;
                if (themeIndex == 0) {
                    imageButton = owner.fastBackwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_rewind_focus : R.mipmap.atv_vod_play_rewind_default;
                } else if (themeIndex == 1) {
                    imageButton = owner.fastBackwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_rewind_focus_red : R.mipmap.atv_vod_play_rewind_default;
                } else if (themeIndex == 2) {
                    imageButton = owner.fastBackwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_rewind_focus_green : R.mipmap.atv_vod_play_rewind_default;
                } else {
                    // A theme index outside 0 to 2 returns early and leaves whatever background
                    // the button already had.
                    return;
                }
                imageButton.setBackgroundResource(themeColor);
                return;
            case R.id.vpc_fast_forword_btn:
                // Same theme choice as the rewind button, using the speed drawables.
                int forwardTheme = ThemeUtils.themeIndex;
                if (forwardTheme == 0) {
                    imageButton = owner.fastForwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_speed_focus : R.mipmap.atv_vod_play_speed_default;
                } else if (forwardTheme == 1) {
                    imageButton = owner.fastForwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_speed_focus_red : R.mipmap.atv_vod_play_speed_default;
                } else if (forwardTheme == 2) {
                    imageButton = owner.fastForwardButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_speed_focus_green : R.mipmap.atv_vod_play_speed_default;
                } else {
                    return;
                }
                imageButton.setBackgroundResource(themeColor);
                return;
            case R.id.vpc_play_btn:
                int playTheme = ThemeUtils.themeIndex;
                // Play state is read only at focus time. If playback starts or stops while the
                // button keeps focus, its artwork is not updated by this listener.
                if (owner.playback.isPlaying()) {
                    if (playTheme == 0) {
                        imageButton = owner.playButton;
                        themeColor = hasFocus ? R.mipmap.atv_vod_play_pause_focus : R.mipmap.atv_vod_play_pause_default;
                    } else if (playTheme == 1) {
                        imageButton = owner.playButton;
                        themeColor = hasFocus ? R.mipmap.atv_vod_play_pause_focus_red : R.mipmap.atv_vod_play_pause_default;
                    } else if (playTheme == 2) {
                        imageButton = owner.playButton;
                        themeColor = hasFocus ? R.mipmap.atv_vod_play_pause_focus_green : R.mipmap.atv_vod_play_pause_default;
                    } else {
                        return;
                    }
                } else if (playTheme == 0) {
                    imageButton = owner.playButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_play_focus : R.mipmap.atv_vod_play_play_default;
                } else if (playTheme == 1) {
                    imageButton = owner.playButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_play_focus_red : R.mipmap.atv_vod_play_play_default;
                } else if (playTheme == 2) {
                    imageButton = owner.playButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_play_focus_green : R.mipmap.atv_vod_play_play_default;
                } else {
                    return;
                }
                imageButton.setBackgroundResource(themeColor);
                return;
            case R.id.vpc_rental_btn:
                // Takes a color rather than a drawable: the theme color from ThemeUtils while
                // focused, transparent otherwise.
                owner.rentalButton.setBackgroundColor(hasFocus
                        ? ThemeUtils.getThemeColor(owner.activity)
                        : ContextCompat.getColor(owner.activity, R.color.transparent));
                return;
            case R.id.vpc_screenshot_btn:
                int screenshotTheme = ThemeUtils.themeIndex;
                // Theme 0 uses the _focus_blue drawable here, while themes 1 and 2 follow the _red
                // and _green pattern of the other buttons.
                if (screenshotTheme == 0) {
                    imageButton = owner.screenshotButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_ai_focus_blue : R.mipmap.atv_vod_play_ai_default;
                } else if (screenshotTheme == 1) {
                    imageButton = owner.screenshotButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_ai_focus_red : R.mipmap.atv_vod_play_ai_default;
                } else if (screenshotTheme == 2) {
                    imageButton = owner.screenshotButton;
                    themeColor = hasFocus ? R.mipmap.atv_vod_play_ai_focus_green : R.mipmap.atv_vod_play_ai_default;
                } else {
                    return;
                }
                imageButton.setBackgroundResource(themeColor);
                return;
            default:
        }
    }
}
