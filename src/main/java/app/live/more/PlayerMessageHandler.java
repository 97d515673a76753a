/*
 * Drives live channel playback through message codes on the activity's handler. Code 8193 starts a
 * PlayAuthTask with the string in msg.obj, 8194 receives an auth result and stores its URLs, and
 * 8195 starts the player on a URL. Other codes change aspect ratio, track or stream URL, open
 * purchase or login, drive the loading overlay, channel list, preview, control panel and more
 * panel, or finish the activity. All state lives in activity fields, so the order of writes in
 * 8194 and 8195 decides what later codes read.
 */
package app.live.more;

import common.view.util.ViewUtils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.apisetting.util.Logger;
import app.live.model.ChannelItem;
import app.live.model.LiveViewHolder;
import app.liveplayer.LiveExoPlayer;
import app.live.task.LiveParams;
import app.player.PlayerViewUtil;
import app.player.PlayerWrapper;
import app.playback.PlayerStatsDb;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.landelix.tv.MainApplication;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

import java.util.concurrent.Executors;

// Handles player-related messages for the live TV playback
public class PlayerMessageHandler extends Handler {

    public final ATVActivityOTTLive activity;

    public PlayerMessageHandler(ATVActivityOTTLive activity) {
        this.activity = activity;
    }

    /**
     * Each case reads and writes activity state through the activity's fields, and
     * several cases post further codes back to the same handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8193: {
                // A still-running earlier auth task is cancelled before the new one replaces it in
                // activity.playAuthTask.
                if (activity.playAuthTask != null
                        && activity.playAuthTask.getStatus() == AsyncTask.Status.RUNNING)
                    activity.playAuthTask.cancel(true);

                activity.playAuthTask = new PlayAuthTask(
                        activity.context,
                        "live",
                        activity.mHandler,
                        activity.settingsOsd
                );
                // Runs on a new cached thread pool for each request instead of AsyncTask's default
                // serial executor, so it does not wait behind other AsyncTasks.
                activity.playAuthTask.executeOnExecutor(
                        Executors.newCachedThreadPool(),
                        (String)msg.obj
                );
                break;
            }

            case 8194: {
                // arg1 is the auth result: 2000 posts 106 (purchase dialog below), 1009 posts 107
                // (login dialog below), and only 0 goes on to read msg.obj as a PlayUrlInfo.
                if (msg.arg1 == 2000) {
                    activity.mHandler.sendEmptyMessage(106);
                    return;
                }
                if (msg.arg1 == 1009) {
                    activity.mHandler.sendEmptyMessage(107);
                    return;
                }
                if (msg.arg1 != 0) {
                    activity.mHandler.removeMessages(20);
                    activity.mHandler.removeMessages(19);
                    // Any other nonzero result cancels pending 19 and 20 and leaves loading shown
                    // with empty text, or hidden in picture-in-picture.
                    if (ATVActivityOTTLive.isInPip)
                        activity.loadingOverlay.hideLoading();
                    else
                        activity.loadingOverlay.showLoading("", "");
                    return;
                }

                // These assignments must run first; the lines below read the same values back from
                // the activity.
                PlayUrlInfo playUrlInfo = (PlayUrlInfo) msg.obj;
                activity.playUrlInfo = playUrlInfo;
                activity.curTstvUrl = playUrlInfo.timeShiftUrl;
                activity.curPlayUrl = playUrlInfo.playUrl;
                activity.contentCode = playUrlInfo.playCode;

                // Static LiveParams fields, so every reader sees these values until the next
                // successful auth result.
                LiveParams.qualityName = activity.playUrlInfo.qualityName;
                LiveParams.videoCodec = activity.playUrlInfo.vcodec;
                LiveParams.playCode = activity.playUrlInfo.playCode;
                // drmCode must be non-null; exactly "drm" gives drmMode "2", any other value "0".
                LiveParams.drmMode = activity.playUrlInfo.drmCode.equals("drm") ? "2" : "0";

                Logger.debug("ATVActivityOTTLive", "Auth over...");
                Logger.debug("ATVActivityOTTLive", "mCurPlayUrl : " + activity.curPlayUrl);
                Logger.debug("ATVActivityOTTLive", "mCurTSTVUrl : " + activity.curTstvUrl);

                // For URLs that isLiveUrl rejects, the player gets the schedule id as channelCode
                // and the play code as channelId before playback starts.
                if (!PlayerViewUtil.isLiveUrl(activity.curPlayUrl)) {
                    activity.exoPlayer.channelCode =
                            activity.curChannel.info.scheduleId;
                    activity.exoPlayer.channelId =
                            activity.contentCode;
                }

                // Playback continues through code 8195 with the URL just stored in curPlayUrl.
                activity.mHandler.sendMessage(
                        activity.mHandler.obtainMessage(
                                8195,
                                activity.curPlayUrl
                        )
                );
                break;
            }

            case 8195: {
                // Play the given stream URL; message 19 shows the loading view if it takes too long
                activity.reportWatchStats();
                // Removing before posting keeps one pending 19: three play requests 500 ms apart
                // show loading 1.5 s after the last one, unless code 20 or a player event removes
                // it first.
                activity.mHandler.removeMessages(19);
                activity.mHandler.sendEmptyMessageDelayed(19, 1500L);

                // In timeshift mode the player is reset and the URL goes to timeShiftUrl while
                // curPlayUrl stays unchanged, so the live-URL check tests curPlayUrl, not msg.obj.
                if (activity.isTimeShift) {
                    activity.exoPlayer.reset();
                    ViewUtils.showView(activity.exoPlayer.videoView);

                    activity.timeShiftUrl = (String)msg.obj;
                    // For live URLs the video view is only hidden. startPlay runs only for other
                    // URLs, with DRM code and data when DRM info exists, otherwise with empty
                    // strings.
                    if (PlayerViewUtil.isLiveUrl(activity.curPlayUrl)) {
                        ViewUtils.hideView(activity.exoPlayer.videoView);
                    } else {
                        ViewUtils.showView(activity.exoPlayer.videoView);
                        // playUrlInfo is whatever the last successful 8194 stored; while it is
                        // null playback starts with no DRM data.
                        if (null != activity.playUrlInfo) {
                            activity.exoPlayer.startPlay(
                                    activity.timeShiftUrl,
                                    activity.playUrlInfo.drmCode,
                                    activity.playUrlInfo.drmAuthUrl,
                                    ""
                            );
                        } else {
                            activity.exoPlayer.startPlay(
                                    activity.timeShiftUrl,
                                    "",
                                    "",
                                    ""
                            );
                        }
                    }
                } else {
                    // Outside timeshift, onChannelPlayed runs while curPlayUrl still holds the
                    // previous URL; then msg.obj replaces it and timeShiftUrl is cleared.
                    ATVActivityOTTLive.onChannelPlayed(activity);
                    activity.timeShiftUrl = "";
                    activity.curPlayUrl = (String)msg.obj;
                    if (PlayerViewUtil.isLiveUrl(activity.curPlayUrl)) {
                        ViewUtils.hideView(activity.exoPlayer.videoView);
                    } else {
                        ViewUtils.showView(activity.exoPlayer.videoView);
                        if (null != activity.playUrlInfo) {
                            activity.exoPlayer.startPlay(
                                    activity.curPlayUrl,
                                    activity.playUrlInfo.drmCode,
                                    activity.playUrlInfo.drmAuthUrl,
                                    ""
                            );
                        } else {
                            activity.exoPlayer.startPlay(
                                    activity.curPlayUrl,
                                    "",
                                    "",
                                    ""
                            );
                        }
                    }
                }
                break;
            }

            case 103:
                // Does nothing when settingsOsd is null.
                if (activity.settingsOsd != null)
                    activity.settingsOsd.hide();
                break;

            case 19:
                // Shown only outside picture-in-picture, titled with the channel name or empty
                // when no channel is set.
                if (!ATVActivityOTTLive.isInPip) {
                    activity.loadingOverlay.showLoading(
                            activity.curChannel == null ? "" :
                                    activity.curChannel.info.channelName,
                            ""
                    );
                    break;
                }
                activity.loadingOverlay.hideLoading();
                break;

            case 20:
                // Cancels a pending 19 so the delayed loading view cannot appear after this.
                activity.mHandler.removeMessages(19);
                activity.loadingOverlay.hideLoading();
                break;

            case 12289: {
                LiveExoPlayer playerView = activity.exoPlayer;
                // arg1 is stored as the player's decoderMode and also passed as the aspect mode to
                // adjustAspectRatio.
                int aspectRatio = playerView.decoderMode = msg.arg1;
                new PlayerViewUtil().adjustAspectRatio(playerView.activity, aspectRatio, playerView.player, playerView.videoView);
                return;
            }

            case 12291:
                // Without a current channel the purchase screen opens with empty product and
                // schedule ids.
                if (activity.curChannel == null)
                    ViewUtils.launchPurchase(activity.activity, "", "", "live");
                else
                    ViewUtils.launchPurchase(
                            activity.activity,
                            activity.curChannel.info.productId,
                            activity.curChannel.info.scheduleId,
                            "live"
                    );
                break;

            case 12290: {
                // Authorizes again with the chosen play info, then records its quality name with a
                // timestamp from ViewUtils.currentTime; curChannel must be set.
                ElementPlayInfo playInfo = (ElementPlayInfo) msg.obj;
                activity.handlePlayAuth(
                        activity.curChannel.info.scheduleId,
                        playInfo
                );
                PlayerStatsDb.getInstance().insertQualityData(
                        activity.contentCode,
                        Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss").longValue()),
                        "0",
                        playInfo.qualityName
                );
                break;
            }

            case 12293:
                activity.dialogShown = true;
                ViewUtils.openLogin(activity.activity);
                break;

            case 12297: {
                ElementContentInfo.VideoInfo videoInfo = (ElementContentInfo.VideoInfo) msg.obj;
                LiveExoPlayer playerView = activity.exoPlayer;
                String trackSn = videoInfo.trackSn;
                PlayerWrapper player = playerView.player;
                // Track selection is skipped when the player wrapper is not created yet.
                if (player != null) {
                    player.selectTrack(trackSn);
                }
                break;
            }

            case 12304: {
                ElementContentInfo.VideoInfo capabilityInfo = (ElementContentInfo.VideoInfo) msg.obj;
                LiveExoPlayer playerView = activity.exoPlayer;
                String url = capabilityInfo.url;
                if (playerView.player != null) {
                    // Pause the running stream before switching to the new URL
                    if (playerView.isPlaying()) {
                        // Pausing is skipped when the wrapper holds no ExoPlayer instance.
                        SimpleExoPlayer exoPlayer = playerView.player.exoPlayer;
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        playerView.pollHandler.removeMessages(4101);
                    }
                    PlayerWrapper player = playerView.player;
                    // Plays the new URL from getPosition(), so the switch keeps the playback
                    // point.
                    player.play(playerView.videoView, url, null, player != null ? player.getPosition() : 0);
                }
                break;
            }

            case 100:
                // Set current channel and highlight it in the channels view
                activity.curChannel = (ChannelItem) msg.obj;
                // msg.obj must be a non-null ChannelItem; it becomes curChannel before the panel
                // and switchChannel read it.
                activity.channelPanel.selectedIndex =
                        activity.curChannel.channelNumber;
                activity.channelPanel.setSelectedChannelId(
                        activity.curChannel.info.channelId
                );
                // The list refreshes only while visible; hide and switchChannel always run.
                if (activity.channelPanel.isVisible())
                    activity.channelPanel.refreshPanels();

                // switchChannel gets the id, schedule id and name of the channel just set; the
                // list is hidden after the switch starts.
                ATVActivityOTTLive.switchChannel(
                        activity,
                        activity.curChannel.info.channelId,
                        activity.curChannel.info.scheduleId,
                        activity.curChannel.info.channelName
                );
                activity.channelPanel.hide();
                // 114 then clears the preview controller and hides its view.
                activity.mHandler.sendEmptyMessage(114);
                return;

            case 102:
                // Does nothing when channelPanel is null, and then 114 is not posted either.
                if (activity.channelPanel != null) {
                    activity.channelPanel.hide();
                    activity.mHandler.sendEmptyMessage(114);
                }
                return;

            case 101:
                // While timeshift is paused with the pause view showing, the controller stays up.
                // The ad item refreshes only if the controller is still showing.
                if (activity.isTimeShift &&
                        ViewUtils.isViewVisible(activity.controlPanel.pauseView)) {
                    return;
                }
                // The ad reloads before hide(true), while isShowing can still be true; hide(true)
                // runs even when the controller is not showing.
                if (activity.controlPanel.isShowing()) {
                    ATVActivityOTTLive.reloadAd(activity);
                }
                activity.controlPanel.hide(true);
                return;

            case 113:
                ATVActivityOTTLive.releaseAd(activity);
                return;

            case 114:
                // Does nothing when no preview has been created.
                if (activity.previewHolder != null) {
                    LiveViewHolder preview = activity.previewHolder;
                    preview.playerController.stop();
                    ViewUtils.hideView(preview.view);
                }
                return;

            case 115:
                // Preview playback runs only when MainApplication.useLocaleOverride is set; the
                // preview view is created on first use and reused afterwards.
                if (MainApplication.useLocaleOverride) {
                    String title = (String) msg.obj;
                    if (activity.previewHolder == null)
                        activity.initPreviewView();

                    LiveViewHolder preview = activity.previewHolder;
                    preview.title = title;
                    preview.playerController.play(title, true);
                }
                return;

            case 107:
                // Unlike 106, this leaves a pending 19 in place; both cover the video with blackBg
                // before opening the dialog.
                activity.loadingOverlay.hideLoading();
                ViewUtils.showView(activity.blackBg);
                ATVActivityOTTLive.showLoginDialog(activity);
                return;

            case 106:
                activity.mHandler.removeMessages(19);
                activity.loadingOverlay.hideLoading();
                ViewUtils.showView(activity.blackBg);
                ATVActivityOTTLive.showPurchaseDialog(activity);
                return;

            case 111:
                // finish() asks the system to close the activity; it does not return only after
                // teardown.
                activity.finish();
                return;

            case 117:
                // Ignored while the more panel is open; otherwise the list, controls and preview
                // close first, and the panel gets the timeshift URL before bindProgram, which
                // reads curChannel.
                if (activity.morePanel.isVisible()) {
                    return;
                }
                activity.channelPanel.hide();
                activity.controlPanel.hide(true);
                activity.mHandler.sendEmptyMessage(114);
                activity.morePanel.timeShiftUrl = activity.curTstvUrl;
                activity.morePanel.bindProgram(
                        (ChannelItem) msg.obj,
                        activity.curChannel.info.channelId
                );
                return;

            case 118:
                // Only the root view is hidden; no other state is reset.
                if (activity.morePanel.isVisible()) {
                    ViewUtils.hideView(activity.morePanel.rootView);
                }
        }
    }
}
