/*
 * Playback control listener in which only onRetry acts: it plays the channel found for the info's
 * asset id, then reports the same channel id, asset id and channel name to the activity through
 * onDialogAction.
 */
package app.ui;

import app.live.model.ChannelRepository;
import player.control.PlaybackControlListener;
import common.view.util.ViewUtils;

import com.landelix.tv.BaseActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

public class ChannelInfoAction implements PlaybackControlListener {
    public final BaseActivity activity;
    public final ElementContentInfo info;

    public ChannelInfoAction(BaseActivity activity, ElementContentInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRetry() {
        ViewUtils.playChannel(activity, -1,
                ChannelRepository.getInstance().getChannelIdBySchedule(info.assetId),
                info.channelName,
                info.assetId, null);
        // The channel lookup runs again here, so this call gets the id the repository returns at
        // that moment.
        activity.onDialogAction(
                ChannelRepository.getInstance().getChannelIdBySchedule(info.assetId),
                info.assetId, info.channelName);
    }

    @Override
    public void onDismiss() {
    }
}
