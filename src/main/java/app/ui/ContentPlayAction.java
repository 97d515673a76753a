/*
 * Playback control listener that keeps only the content info; the activity argument is not stored.
 */
package app.ui;

import app.live.model.ChannelRepository;
import player.control.PlaybackControlListener;
import common.view.util.ViewUtils;

import com.landelix.tv.MainActivity;
import com.landelix.tv.MainApplication;
import com.tellato.xmedia.elements.ElementContentInfo;

public class ContentPlayAction implements PlaybackControlListener {
    public final ElementContentInfo info;

    public ContentPlayAction(MainActivity activity, ElementContentInfo info) {
        this.info = info;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    /**
     * Only the sure button (onRetry) acts, playing the asset on the channel matched to its asset
     * id.
     */
    @Override
    public void onRetry() {
        // Playback starts from the application context, where ChannelInfoAction passes its
        // activity; -1 and null go through as given.
        ViewUtils.playChannel(MainApplication.appContext, -1,
                ChannelRepository.getInstance().getChannelIdBySchedule(info.assetId), info.channelName,
                info.assetId, null);
    }

    @Override
    public void onDismiss() {
    }
}
