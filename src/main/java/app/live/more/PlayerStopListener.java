package app.live.more;

import common.view.util.ViewUtils;

import com.landelix.tv.live.ATVActivityOTTLive;

import player.control.PlaybackControlListener;

/**
 * Only onHide acts; the other playback-control callbacks are left empty.
 */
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
        ATVActivityOTTLive.getPlayerView(activity).reset();
        ViewUtils.showView(ATVActivityOTTLive.getBlackBackground(activity));

        // In picture-in-picture the loading overlay stays hidden; full screen shows it with empty
        // texts.
        if (ATVActivityOTTLive.inPictureInPicture)
            ATVActivityOTTLive.getLoadingView(activity).hideLoading();
        else {
            ATVActivityOTTLive.getLoadingView(activity).showLoading("", "");
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismiss() {
    }
}
