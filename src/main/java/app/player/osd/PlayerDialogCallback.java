/*
 * Playback control listener for the VodPlayer. onShow finishes the activity, onHide restarts from
 * zero, and onRetry resumes from the stored startPosition.
 */
package app.player.osd;

import player.control.PlaybackControlListener;

public class PlayerDialogCallback implements PlaybackControlListener {
    public final VodPlayer player;

    public PlayerDialogCallback(VodPlayer thePlayer) {
        player = thePlayer;
    }

    @Override
    public void onShow() {
        player.activity.finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onHide() {
        player.startPosition = 0;
        player.seekTo(player.startPosition);
        player.resume();
    }

    @Override
    public void onRetry() {
        // The seek must read startPosition before it is zeroed; reversing these lines would always
        // restart from zero.
        player.seekTo(player.startPosition);
        player.startPosition = 0;
        player.resume();
    }
}
