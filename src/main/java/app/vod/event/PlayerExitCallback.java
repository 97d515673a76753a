/*
 * Ties the VOD player's control dialog to its activity: hiding the dialog finishes the activity,
 * while show, retry and dismiss leave it running.
 */
package app.vod.event;

import player.control.PlaybackControlListener;

import com.landelix.tv.vod.activity.ATVVodPlayerActivity;

public class PlayerExitCallback implements PlaybackControlListener {
    public final ATVVodPlayerActivity activity;

    public PlayerExitCallback(ATVVodPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {
        activity.finish();
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDismiss() {

    }
}
