/*
 * On retry, plays the asset's live channel. The channel id is looked up by asset id in
 * ChannelRepository and passed to playChannel with the channel name and asset id. Show, hide and
 * dismiss do nothing, and the activity argument is not kept.
 */
package app.vod.event;

import common.view.util.ViewUtils;

import app.live.model.ChannelRepository;
import player.control.PlaybackControlListener;

import com.landelix.tv.MainApplication;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

public class ShareCallback implements PlaybackControlListener {
    public final ElementContentInfo info;

    public ShareCallback(ATVVodDetailActivity activity, ElementContentInfo contentInfo) {
        this.info = contentInfo;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRetry() {
        ViewUtils.playChannel(MainApplication.appContext, -1, ChannelRepository.getInstance().getChannelIdBySchedule(info.assetId), info.channelName, info.assetId, null);
    }

    @Override
    public void onDismiss() {

    }
}
