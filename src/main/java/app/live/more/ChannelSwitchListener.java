/*
 * Handles control-dialog events for the live activity, using activity.dialogType to choose the
 * follow-up: hiding replays curChannel through channelPanel, and retry posts a code that depends
 * on the type. Hide, retry and dismiss each set the type back to -1.
 */
package app.live.more;

import com.landelix.tv.live.ATVActivityOTTLive;

import player.control.PlaybackControlListener;

public class ChannelSwitchListener implements PlaybackControlListener {

    public final ATVActivityOTTLive activity;

    public ChannelSwitchListener(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        activity.dialogType = -1;

        activity.channelPanel.playChannel(
            activity.curChannel
        );
    }

    @Override
    public void onRetry() {
        // Type 1 posts 12291 and type 0 posts 12293; any other value posts nothing.
        if (activity.dialogType == 1) {
            activity.mHandler.sendEmptyMessage(12291);
        } else if (activity.dialogType == 0) {
            activity.mHandler.sendEmptyMessage(12293);
        }

        // Reset the state after it was handled
        activity.dialogType = -1;
    }

    @Override
    public void onDismiss() {
        activity.dialogType = -1;
    }
}
