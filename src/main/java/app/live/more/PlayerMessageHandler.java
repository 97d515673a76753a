package app.live.more;

import common.view.util.ViewUtils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import app.apisetting.util.Logger;
import app.live.model.ChannelItem;
import app.live.model.LiveViewHolder;
import app.live.player.LivePlayerView;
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
     * Each case reads and writes activity state through static accessors on the activity, and
     * several cases post further codes back to the same handler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A still-running task is cancelled before being replaced, so under AsyncTask rules
            // its onPostExecute does not run and only the newest task delivers a result.
            case 8193: {
                if (ATVActivityOTTLive.getMediaInfo(activity) != null
                        && ATVActivityOTTLive.getMediaInfo(activity).getStatus() == AsyncTask.Status.RUNNING)
                    ATVActivityOTTLive.getMediaInfo(activity).cancel(true);

                ATVActivityOTTLive.setMediaInfo(activity, new PayRecordCallback(
                        ATVActivityOTTLive.getAppContext(activity),
                        "live",
                        ATVActivityOTTLive.getHandler(activity),
                        ATVActivityOTTLive.getSettingPanel(activity)
                ));
                // msg.obj must be a String; any other type throws ClassCastException here.
                ATVActivityOTTLive.getMediaInfo(activity).executeOnExecutor(
                        Executors.newCachedThreadPool(),
                        (String)msg.obj
                );
                break;
            }

            // arg1 is a result code. 2000 goes to 106 (paid dialog) and 1009 to 107 (login
            // dialog). Any other non-zero value only sets the loading view. Only 0 continues, with
            // msg.obj as PlayUrlInfo.
            case 8194: {
                if (msg.arg1 == 2000) {
                    ATVActivityOTTLive.getHandler(activity).sendEmptyMessage(106);
                    return;
                }
                if (msg.arg1 == 1009) {
                    ATVActivityOTTLive.getHandler(activity).sendEmptyMessage(107);
                    return;
                }
                if (msg.arg1 != 0) {
                    // Pending 20 and 19 are dropped so neither changes the loading view after it
                    // is set below.
                    ATVActivityOTTLive.getHandler(activity).removeMessages(20);
                    ATVActivityOTTLive.getHandler(activity).removeMessages(19);
                    if (ATVActivityOTTLive.inPictureInPicture)
                        ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                    else
                        ATVActivityOTTLive.getLoadingView(activity).showLoading("", "");
                    return;
                }

                // These setters must run first; the lines below read the same values back through
                // the getters.
                PlayUrlInfo playUrlInfo = (PlayUrlInfo) msg.obj;
                ATVActivityOTTLive.setDrmInfo(activity, playUrlInfo);
                ATVActivityOTTLive.setTimeShiftUrl(activity, playUrlInfo.timeShiftUrl);
                ATVActivityOTTLive.setPlayUrl(activity, playUrlInfo.playUrl);
                ATVActivityOTTLive.setProgramId(activity, playUrlInfo.playCode);

                LiveParams.channelId = ATVActivityOTTLive.getDrmInfo(activity).qualityName;
                LiveParams.scheduleId = ATVActivityOTTLive.getDrmInfo(activity).vcodec;
                LiveParams.title = ATVActivityOTTLive.getDrmInfo(activity).playCode;
                // drmCode must be non-null or equals throws; "drm" maps to "2", anything else to
                // "0".
                LiveParams.sortOrder = ATVActivityOTTLive.getDrmInfo(activity).drmCode.equals("drm") ? "2" : "0";

                Logger.debug("ATVActivityOTTLive", "Auth over...");
                Logger.debug("ATVActivityOTTLive", "mCurPlayUrl : " + ATVActivityOTTLive.getPlayUrl(activity));
                Logger.debug("ATVActivityOTTLive", "mCurTSTVUrl : " + ATVActivityOTTLive.getTimeShiftUrl(activity));

                // Channel code and id are set on the player view only for URLs that isLiveUrl
                // rejects.
                if (!PlayerViewUtil.isLiveUrl(ATVActivityOTTLive.getPlayUrl(activity))) {
                    ATVActivityOTTLive.getPlayerView(activity).channelCode =
                            ATVActivityOTTLive.getCurrentChannel(activity).info.scheduleId;
                    ATVActivityOTTLive.getPlayerView(activity).channelId =
                            ATVActivityOTTLive.getProgramId(activity);
                }

                // Playback starts through 8195 as a separate message rather than a direct call.
                ATVActivityOTTLive.getHandler(activity).sendMessage(
                        ATVActivityOTTLive.getHandler(activity).obtainMessage(
                                8195,
                                ATVActivityOTTLive.getPlayUrl(activity)
                        )
                );
                break;
            }

            case 8195: {
                // Play the given stream URL; message 19 shows the loading view if it takes too long
                ATVActivityOTTLive.reportStatsFor(activity);
                // Removing 19 before reposting keeps at most one pending; the 1.5 s timer restarts
                // on every play request.
                ATVActivityOTTLive.getHandler(activity).removeMessages(19);
                ATVActivityOTTLive.getHandler(activity).sendEmptyMessageDelayed(19, 1500L);

                // In timeshift the URL is kept only in the timeshift slot and the stored play URL
                // stays unchanged. Otherwise the timeshift URL is cleared and the new URL replaces
                // the play URL.
                if (ATVActivityOTTLive.isTimeShiftActive(activity)) {
                    ATVActivityOTTLive.getPlayerView(activity).reset();
                    ViewUtils.showView(ATVActivityOTTLive.getPlayerView(activity).videoView);

                    ATVActivityOTTLive.setTimeShiftPlayUrl(activity, (String)msg.obj);
                    // For live URLs the video view is only hidden. startPlay runs only for other
                    // URLs, with DRM code and data when DRM info exists, otherwise with empty
                    // strings.
                    if (PlayerViewUtil.isLiveUrl(ATVActivityOTTLive.getPlayUrl(activity))) {
                        ViewUtils.hideView(ATVActivityOTTLive.getPlayerView(activity).videoView);
                    } else {
                        ViewUtils.showView(ATVActivityOTTLive.getPlayerView(activity).videoView);
                        if (null != ATVActivityOTTLive.getDrmInfo(activity)) {
                            ATVActivityOTTLive.getPlayerView(activity).startPlay(
                                    ATVActivityOTTLive.getTimeShiftPlayUrl(activity),
                                    ATVActivityOTTLive.getDrmInfo(activity).drmCode,
                                    ATVActivityOTTLive.getDrmInfo(activity).drmData,
                                    ""
                            );
                        } else {
                            ATVActivityOTTLive.getPlayerView(activity).startPlay(
                                    ATVActivityOTTLive.getTimeShiftPlayUrl(activity),
                                    "",
                                    "",
                                    ""
                            );
                        }
                    }
                } else {
                    ATVActivityOTTLive.reloadChannelFor(activity);
                    ATVActivityOTTLive.setTimeShiftPlayUrl(activity, "");
                    ATVActivityOTTLive.setPlayUrl(activity, (String)msg.obj);
                    if (PlayerViewUtil.isLiveUrl(ATVActivityOTTLive.getPlayUrl(activity))) {
                        ViewUtils.hideView(ATVActivityOTTLive.getPlayerView(activity).videoView);
                    } else {
                        ViewUtils.showView(ATVActivityOTTLive.getPlayerView(activity).videoView);
                        if (null != ATVActivityOTTLive.getDrmInfo(activity)) {
                            ATVActivityOTTLive.getPlayerView(activity).startPlay(
                                    ATVActivityOTTLive.getPlayUrl(activity),
                                    ATVActivityOTTLive.getDrmInfo(activity).drmCode,
                                    ATVActivityOTTLive.getDrmInfo(activity).drmData,
                                    ""
                            );
                        } else {
                            ATVActivityOTTLive.getPlayerView(activity).startPlay(
                                    ATVActivityOTTLive.getPlayUrl(activity),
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
                // Skipped when the setting panel has not been created.
                if (ATVActivityOTTLive.getSettingPanel(activity) != null)
                    ATVActivityOTTLive.getSettingPanel(activity).loadCurrentProgram();
                break;

            // This is the 1.5 s timeout posted by 8195. A null current channel gives an empty
            // title, and in picture-in-picture the overlay is hidden instead.
            case 19:
                if (!ATVActivityOTTLive.inPictureInPicture) {
                    ATVActivityOTTLive.getLoadingView(activity).showLoading(
                            ATVActivityOTTLive.getCurrentChannel(activity) == null ? "" :
                                    ATVActivityOTTLive.getCurrentChannel(activity).info.channelName,
                            ""
                    );
                    break;
                }
                ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                break;

            case 20:
                // Cancelling 19 first stops the overlay from reappearing after this hide.
                ATVActivityOTTLive.getHandler(activity).removeMessages(19);
                ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                break;

            case 12289: {
                LivePlayerView playerView = ATVActivityOTTLive.getPlayerView(activity);
                // The ratio from arg1 is stored on the view and then applied.
                int aspectRatio = playerView.aspectRatio = msg.arg1;
                new PlayerViewUtil().applyAspectRatio(playerView.context, aspectRatio, playerView.player, playerView.videoView);
                return;
            }

            case 12291:
                // Without a current channel the dialog gets empty product and schedule ids.
                if (ATVActivityOTTLive.getCurrentChannel(activity) == null)
                    ViewUtils.launchPurchase(ATVActivityOTTLive.getActivity(activity), "", "", "live");
                else
                    ViewUtils.launchPurchase(
                            ATVActivityOTTLive.getActivity(activity),
                            ATVActivityOTTLive.getCurrentChannel(activity).info.productId,
                            ATVActivityOTTLive.getCurrentChannel(activity).info.scheduleId,
                            "live"
                    );
                break;

            case 12290: {
                // Re-authorises the current channel with the chosen quality and records that
                // quality, stamped with the current time, against the program id. A current
                // channel must exist.
                ElementPlayInfo playInfo = (ElementPlayInfo) msg.obj;
                ATVActivityOTTLive.handlePlayAuthFor(
                        activity,
                        ATVActivityOTTLive.getCurrentChannel(activity).info.scheduleId,
                        playInfo
                );
                PlayerStatsDb.getInstance().insertQualityData(
                        ATVActivityOTTLive.getProgramId(activity),
                        Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss").longValue()),
                        "0",
                        playInfo.qualityName
                );
                break;
            }

            case 12293:
                ATVActivityOTTLive.setNeedsReload(activity,true);
                ViewUtils.openLogin(ATVActivityOTTLive.getActivity(activity));
                break;

            case 12297: {
                ElementContentInfo.VideoInfo videoInfo = (ElementContentInfo.VideoInfo) msg.obj;
                LivePlayerView playerView = ATVActivityOTTLive.getPlayerView(activity);
                String trackSn = videoInfo.trackSn;
                PlayerWrapper player = playerView.player;
                // The track switch is skipped while the view has no player.
                if (player != null) {
                    player.selectTrack(trackSn);
                }
                break;
            }

            case 12304: {
                ElementContentInfo.VideoInfo capabilityInfo = (ElementContentInfo.VideoInfo) msg.obj;
                LivePlayerView playerView = ATVActivityOTTLive.getPlayerView(activity);
                String url = capabilityInfo.url;
                // The player restarts on the new URL from its current position, so playback
                // resumes at the same point.
                if (playerView.player != null) {
                    // Pause the running stream before switching to the new URL
                    if (playerView.isPlaying()) {
                        SimpleExoPlayer exoPlayer = playerView.player.exoPlayer;
                        if (exoPlayer != null) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                        // Also drops any pending 4101 on the player view's own handler.
                        playerView.handler.removeMessages(4101);
                    }
                    PlayerWrapper player = playerView.player;
                    player.play(playerView.playerContainer, url, null, player != null ? player.getCurrentPosition() : 0);
                }
                break;
            }

            case 100:
                // Set current channel and highlight it in the channels view
                ATVActivityOTTLive.setCurrentChannel(activity, (ChannelItem) msg.obj);
                ATVActivityOTTLive.getChannelsView(activity).currentChannelNumber =
                        ATVActivityOTTLive.getCurrentChannel(activity).channelNumber;
                ATVActivityOTTLive.getChannelsView(activity).selectChannel(
                        ATVActivityOTTLive.getCurrentChannel(activity).info.channelId
                );
                // The list refreshes only while visible; reload and saveAndPlayChannel always run.
                if (ATVActivityOTTLive.getChannelsView(activity).isVisible())
                    ATVActivityOTTLive.getChannelsView(activity).refresh();

                ATVActivityOTTLive.saveAndPlayChannel(
                        activity,
                        ATVActivityOTTLive.getCurrentChannel(activity).info.channelId,
                        ATVActivityOTTLive.getCurrentChannel(activity).info.scheduleId,
                        ATVActivityOTTLive.getCurrentChannel(activity).info.channelName
                );
                ATVActivityOTTLive.getChannelsView(activity).reload();
                // 114 then clears the preview controller and hides its view.
                ATVActivityOTTLive.getHandler(activity).sendEmptyMessage(114);
                return;

            case 102:
                // Skipped until the channels view exists.
                if (ATVActivityOTTLive.getChannelsView(activity) != null) {
                    ATVActivityOTTLive.getChannelsView(activity).reload();
                    ATVActivityOTTLive.getHandler(activity).sendEmptyMessage(114);
                }
                return;

            case 101:
                // While timeshift is paused with the pause view showing, the controller stays up.
                // The ad item refreshes only if the controller is already hidden.
                if (ATVActivityOTTLive.isTimeShiftActive(activity) &&
                        ViewUtils.isViewVisible(ATVActivityOTTLive.getPlayController(activity).pauseView)) {
                    return;
                }
                if (ATVActivityOTTLive.getPlayController(activity).isHidden()) {
                    ATVActivityOTTLive.refreshAdItem(activity);
                }
                ATVActivityOTTLive.getPlayController(activity).hide(true);
                return;

            case 113:
                ATVActivityOTTLive.hideAd(activity);
                return;

            case 114:
                // Does nothing until a preview player exists.
                if (ATVActivityOTTLive.getPreviewPlayer(activity) != null) {
                    LiveViewHolder preview = ATVActivityOTTLive.getPreviewPlayer(activity);
                    preview.playerController.clear();
                    ViewUtils.hideView(preview.view);
                }
                return;

            case 115:
                // Acts only with useLocaleOverride, creating the preview player on demand before
                // setting its title.
                if (MainApplication.useLocaleOverride) {
                    String title = (String) msg.obj;
                    if (ATVActivityOTTLive.getPreviewPlayer(activity) == null)
                        ATVActivityOTTLive.initPreviewViewFor(activity);

                    LiveViewHolder preview = ATVActivityOTTLive.getPreviewPlayer(activity);
                    preview.title = title;
                    preview.playerController.showTitle(title, true);
                }
                return;

            case 107:
                ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                ViewUtils.showView(ATVActivityOTTLive.getBlackBackground(activity));
                ATVActivityOTTLive.showLoginDialog(activity);
                return;

            case 106:
                // Unlike 107, this also cancels a pending 19 before hiding the loading view.
                ATVActivityOTTLive.getHandler(activity).removeMessages(19);
                ATVActivityOTTLive.getLoadingView(activity).hideLoading();
                ViewUtils.showView(ATVActivityOTTLive.getBlackBackground(activity));
                ATVActivityOTTLive.showPaidDialog(activity);
                return;

            case 111:
                activity.finish();
                return;

            case 117:
                // Ignored while the more menu is open. The timeshift URL is set on the menu before
                // bindProgram, which needs a current channel.
                if (ATVActivityOTTLive.getMoreMenu(activity).isVisible()) {
                    return;
                }
                ATVActivityOTTLive.getChannelsView(activity).reload();
                ATVActivityOTTLive.getPlayController(activity).hide(true);
                ATVActivityOTTLive.getHandler(activity).sendEmptyMessage(114);
                ATVActivityOTTLive.getMoreMenu(activity).timeShiftUrl = ATVActivityOTTLive.getTimeShiftUrl(activity);
                ATVActivityOTTLive.getMoreMenu(activity).bindProgram(
                        (ChannelItem) msg.obj,
                        ATVActivityOTTLive.getCurrentChannel(activity).info.channelId
                );
                return;

            case 118:
                // Last case, so no break is needed.
                if (ATVActivityOTTLive.getMoreMenu(activity).isVisible()) {
                    ViewUtils.hideView(ATVActivityOTTLive.getMoreMenu(activity).rootView);
                }
        }
    }
}
