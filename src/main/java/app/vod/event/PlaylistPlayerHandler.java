/*
 * Drives the playlist player from player and ad messages, toggling the OSD, loading and notice
 * views through the activity's controllers. Code 4100 advances the playlist: it highlights and
 * plays the next item, or finishes the host activity after the last one. Video ads are chained
 * across two messages. 4115 stores the play info and starts the ad, and 16386 later starts the
 * main stream from that stored info. Codes 16387 and 16388 load and tear down the pause image ad.
 */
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
 * Message handler for the playlist player. Cases that return skip the adStatus reset at the end.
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
                ATVPlaylistPlayerActivity.getLoadingController(activity).hide();
                return;
            case 4099:
                // An error resets the OSD and hides loading before showing the String in obj as a
                // notice.
                ATVPlaylistPlayerActivity.getEventController(activity).reset();
                ATVPlaylistPlayerActivity.getLoadingController(activity).hide();
                ATVPlaylistPlayerActivity.getNotifyHandler(activity).show((String) message.obj, true);
                break;
            case 4100: {
                PlaylistPanel episodes = ATVPlaylistPlayerActivity.getPlaylistController(activity);
                // selectedIndex is incremented before the bounds check, so after the last item it
                // sits one past the end. With 3 items, index 2 becomes 3 > 2 and the host activity
                // finishes.
                episodes.selectedIndex++;
                if (episodes.selectedIndex > episodes.episodes.size() - 1) {
                    PlaylistPanel.PlaylistListener listener = episodes.listener;
                    if (listener != null) {
                        // With no listener nothing happens at the end of the list; otherwise the
                        // listener must be a PlaylistPlayerCallback for the cast.
                        ATVPlaylistPlayerActivity.getHostActivity(((PlaylistPlayerCallback) listener).activity).finish();
                    }
                } else {
                    // The new row gets payload "0" and the previous row "1", so the adapter can
                    // rebind both as partial updates.
                    episodes.adapter.notifyItemChanged(episodes.selectedIndex, "0");
                    episodes.adapter.notifyItemChanged(episodes.selectedIndex - 1, "1");
                    PlaylistPanel.PlaylistListener listener = episodes.listener;
                    if (listener != null) {
                        ElementContentInfo info = episodes.episodes.get(episodes.selectedIndex);
                        PlaylistPlayerCallback callback = (PlaylistPlayerCallback) listener;
                        ATVPlaylistPlayerActivity.setCurrentContent(callback.activity, info);
                        ATVPlaylistPlayerActivity.playCurrent(callback.activity);
                    }
                }
                return;
            }
            case 4102:
                ATVPlaylistPlayerActivity.getEventController(activity).showOsd();
                return;
            case 4103:
                ATVPlaylistPlayerActivity.getNotifyHandler(activity).hide();
                // arg1 == 1 becomes the loading view's boolean flag, with the String in obj passed
                // alongside.
                ATVPlaylistPlayerActivity.getLoadingController(activity).show((String) message.obj, message.arg1 == 1);
                return;
            case 4104:
                ATVPlaylistPlayerActivity.getEventController(activity).reset();
                // Non-preview episodes return right after stopping. Only a preview clears
                // adPlaying and reaches the adStatus reset.
                if (!ATVPlaylistPlayerActivity.getCurrentContent(activity).isPreview) {
                    return;
                }
                AdState.adPlaying = false;
                break;
            case 4105:
                ATVPlaylistPlayerActivity.getEventController(activity).reset();
                ATVPlaylistPlayerActivity.getLoadingController(activity).hide();
                ATVPlaylistPlayerActivity.getNotifyHandler(activity).hide();
                return;
            case 4112:
                // The player controller may be null at this point, so the skip flag is set only
                // when one exists.
                if (ATVPlaylistPlayerActivity.getPlayerController(activity) != null)
                    ATVPlaylistPlayerActivity.getPlayerController(activity).setAdSkipped(true);
                return;
            case 4115: {
                Bundle data = message.getData();
                if (data != null) {
                    // The play info is stored rather than played, because 16386 reads it after the
                    // ad to start the stream.
                    ATVPlaylistPlayerActivity.setPlayInfo(activity, (VodPlayer.PlayInfo) data.getSerializable("vodPlayInfo"));
                }
                ATVPlaylistPlayerActivity.getLoadingController(activity).hide();
                ATVPlaylistPlayerActivity.getVideoAdController(activity).startAd(ATVPlaylistPlayerActivity.getCurrentContent(activity).name, true);
                return;
            }
            case 4117:
                // At ad end this clears adPlaying and, by breaking, resets adStatus, just as a
                // preview ending in 4104 does.
                AdState.adPlaying = false;
                break;
            case 16386:
                Logger.debug("ATVVodPlaylistPlayerActivity",
                        new StringBuilder("mAdVideo.isAdNull():")
                        .append(ATVPlaylistPlayerActivity.getVideoAdController(activity).isAdFinished()).toString());
                // onAdComplete runs only while the ad is not finished. Play info must already be set
                // (see 4115), because its fields are read below.
                if (!ATVPlaylistPlayerActivity.getVideoAdController(activity).isAdFinished()) {
                    // onAdComplete is skipped for a finished ad, but the stream starts either way.
                    ATVPlaylistPlayerActivity.getPlayerController(activity).onAdComplete();
                }
                ATVPlaylistPlayerActivity.getPlayerController(activity).startPlayback(ATVPlaylistPlayerActivity.getPlayInfo(activity).url,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).drmCode,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).drmAuthUrl,
                        ATVPlaylistPlayerActivity.getPlayInfo(activity).signCode);
                return;
            case 16387:
                ATVPlaylistPlayerActivity.getImageAdController(activity).load();
                return;
            case 16388: {
                PauseAdController pauseAd = ATVPlaylistPlayerActivity.getImageAdController(activity);
                // Tearing down the pause ad hides its image, clears the loading flag and cancels
                // any outstanding query.
                ViewUtils.hideView(pauseAd.imageView);
                pauseAd.loading = false;
                pauseAd.cancelQuery();
                return;
            }
            default:
                return;
        }
        // Shared tail for cases that break: sets adStatus to -1.
        ATVPlaylistPlayerActivity.getVideoAdController(activity).adStatus = -1;
    }
}
