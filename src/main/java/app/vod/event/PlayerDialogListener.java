/*
 * Handles the playback control dialog's callbacks on the player activity. Hiding, retrying and
 * dismissing each reset playState to -1. Hiding also closes the activity, and retry first posts
 * 12291 (purchase) or 12293 (login) to the activity handler.
 */
package app.vod.event;

import com.landelix.tv.vod.activity.ATVVodPlayerActivity;

import player.control.PlaybackControlListener;

public class PlayerDialogListener implements PlaybackControlListener {
    public final ATVVodPlayerActivity activity;

    public PlayerDialogListener(ATVVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        activity.playState = -1;
        activity.finish();
    }

    @Override
    public void onRetry() {
        // playState must be read here, before the reset below; any value other than 1 or 0 posts
        // nothing.
        if (activity.playState == 1) {
            activity.mHandler.sendEmptyMessage(12291);
        } else if (activity.playState == 0) {
            activity.mHandler.sendEmptyMessage(12293);
        }

        activity.playState = -1;
        activity.dialog.dismiss();
    }

    @Override
    public void onDismiss() {
        activity.playState = -1;
    }
}
