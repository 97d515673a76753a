package app.vod.event;

import common.view.util.ViewUtils;
import app.apisetting.util.Logger;
import app.player.osd.VodPlayer;
import app.vod.detail.PlaylistPanel;
import app.vod.player.ad.AdState;
import app.vod.player.ad.PauseAdController;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.landelix.tv.vod.activity.ATVPlaylistPlayerActivity;
import com.tellato.xmedia.elements.ElementContentInfo;

/**
 * Message handler for the playlist player. Cases that return skip the adIndex reset at the end.
 * Only cases that break (4099, 4104 on a preview, 4117) reach it.
 */
public class PlaylistPlayerHandler extends Handler {
    public final ATVPlaylistPlayerActivity activity;

    public PlaylistPlayerHandler(ATVPlaylistPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 4098:
                ATVPlaylistPlayerActivity.getController(activity).show();
                return;
            case 4099:
                ATVPlaylistPlayerActivity.getVodPlayer(activity).stop();
                ATVPlaylistPlayerActivity.getController(activity).show();
                ATVPlaylistPlayerActivity.getNotifier(activity).sendNotify((String) message.obj, true);
                break;
            case 4100: {
                PlaylistPanel episodes = ATVPlaylistPlayerActivity.getEpisodes(activity);
                // Advance first, then compare with the last index. With 5 episodes, moving past
                // index 4 makes selectedIndex 5, and the listener's activity is finished.
                episodes.selectedIndex++;
                if (episodes.selectedIndex > episodes.episodes.size() - 1) {
                    PlaylistPanel.PlaylistListener listener = episodes.listener;
                    if (listener != null) {
                        // The listener is cast to PlaylistPlayerCallback. Any other implementation
                        // throws ClassCastException here.
                        ATVPlaylistPlayerActivity.getActivity(((PlaylistPlayerCallback) listener).activity).finish();
                    }
                } else {
                    // Mark the new episode "0" and the one just left "1". selectedIndex is at
                    // least 1 in this branch, so index - 1 stays in range.
                    episodes.adapter.setItemState(episodes.selectedIndex, "0");
                    episodes.adapter.setItemState(episodes.selectedIndex - 1, "1");
                    PlaylistPanel.PlaylistListener listener = episodes.listener;
                    if (listener != null) {
                        ElementContentInfo info = episodes.episodes.get(episodes.selectedIndex);
                        PlaylistPlayerCallback callback = (PlaylistPlayerCallback) listener;
                        ATVPlaylistPlayerActivity.playEpisode(callback.activity, info);
                        ATVPlaylistPlayerActivity.updateSeasonBar(callback.activity);
                    }
                }
                // Runs on both branches, after the listener's own season bar update.
                ATVPlaylistPlayerActivity.updateSeasonBar(activity);
                return;
            }
            case 4102:
                ATVPlaylistPlayerActivity.getVodPlayer(activity).start();
                return;
            case 4103:
                ATVPlaylistPlayerActivity.getNotifier(activity).clear();
                ATVPlaylistPlayerActivity.getController(activity).play((String) message.obj, message.arg1 == 1);
                return;
            case 4104:
                ATVPlaylistPlayerActivity.getVodPlayer(activity).stop();
                // Non-preview episodes return right after stopping. Only a preview clears
                // adPlaying and reaches the adIndex reset.
                if (!ATVPlaylistPlayerActivity.getEpisode(activity).isPreview) {
                    return;
                }
                AdState.adPlaying = false;
                break;
            case 4105:
                ATVPlaylistPlayerActivity.getVodPlayer(activity).stop();
                ATVPlaylistPlayerActivity.getController(activity).show();
                ATVPlaylistPlayerActivity.getNotifier(activity).clear();
                return;
            case 4112:
                if (ATVPlaylistPlayerActivity.getVideoPlayer(activity) != null)
                    ATVPlaylistPlayerActivity.getVideoPlayer(activity).setActive(true);
                return;
            case 4115: {
                Bundle data = message.getData();
                if (data != null) {
                    // Bundle.getSerializable returns null when the key is absent, and that null is
                    // then stored as the play info.
                    ATVPlaylistPlayerActivity.setPlayInfo(activity, (VodPlayer.PlayInfo) data.getSerializable("vodPlayInfo"));
                }
                ATVPlaylistPlayerActivity.getController(activity).show();
                ATVPlaylistPlayerActivity.getVodAd(activity).playAd(ATVPlaylistPlayerActivity.getEpisode(activity).name, true);
                return;
            }
            case 4117:
                AdState.adPlaying = false;
                break;
            case 16386:
                Logger.debug("ATVVodPlaylistPlayerActivity",
                        new StringBuilder("mAdVideo.isAdNull():")
                        .append(ATVPlaylistPlayerActivity.getVodAd(activity).isAdNull()).toString());
                // The video player is reset only when an ad exists. Play info must already be set
                // (see 4115), because its fields are read below.
                if (!ATVPlaylistPlayerActivity.getVodAd(activity).isAdNull()) {
                    ATVPlaylistPlayerActivity.getVideoPlayer(activity).reset();
                }
                ATVPlaylistPlayerActivity.getVideoPlayer(activity).play(ATVPlaylistPlayerActivity.getPlayInfo(activity).url,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).drmCode,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).drmAuthUrl,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).signCode);
                return;
            case 16387:
                ATVPlaylistPlayerActivity.getPauseAd(activity).load();
                return;
            case 16388: {
                PauseAdController pauseAd = ATVPlaylistPlayerActivity.getPauseAd(activity);
                ViewUtils.hideView(pauseAd.imageView);
                pauseAd.loading = false;
                pauseAd.cancelQuery();
                return;
            }
            default:
                return;
        }
        // Shared tail for cases that break: sets adIndex to -1.
        ATVPlaylistPlayerActivity.getVodAd(activity).adIndex = -1;
    }
}
