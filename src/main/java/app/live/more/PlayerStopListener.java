/*
 * Handles a hide event by stopping playback: the player is reset, blackBg covers the video, and
 * loading is shown, or hidden in picture-in-picture. Show, retry and dismiss do nothing.
 */
package app.live.more;

import common.view.util.ViewUtils;

import com.landelix.tv.live.ATVActivityOTTLive;

import player.control.PlaybackControlListener;

public class PlayerStopListener implements PlaybackControlListener {

    public final ATVActivityOTTLive activity;

    public PlayerStopListener(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        activity.exoPlayer.reset();
        ViewUtils.showView(activity.blackBg);

        if (ATVActivityOTTLive.isInPip)
            activity.loadingOverlay.hideLoading();
        else {
            activity.loadingOverlay.showLoading("", "");
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismiss() {
    }
}
