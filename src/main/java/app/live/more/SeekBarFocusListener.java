/*
 * Tracks whether the seek bar layout holds focus, and draws or clears the theme focus frame on
 * other views.
 */
package app.live.more;

import android.view.View;

import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;

public class SeekBarFocusListener implements View.OnFocusChangeListener {

    public final PlayerControlPanel owner;

    public SeekBarFocusListener(PlayerControlPanel ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focus on the seek bar layout sets seekFocused without a frame; any other view clears
            // it and gets the frame.
            if (view.getId() == R.id.atv_live_pc_seekbar_layout) {
                owner.seekFocused = true;
            } else {
                owner.seekFocused = false;
                ThemeUtils.applyFocusBackground(view);
            }
        } else {
            view.setBackground(null);
        }
    }
}
