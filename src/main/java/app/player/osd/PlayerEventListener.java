/*
 * Handles ExoPlayer callbacks for one VodPlayer. Errors are stored in the stats database and then
 * either handed back to the player or, after repeats, sent to its message handler before the
 * player is released. Buffering and ready states drive shared singleton reporters and timers, the
 * resume prompt, one-shot seeks and first-play session data, and the end state sets autoPlay. It
 * writes VodPlayer fields and static DeviceInfo values directly, so those values are shared with
 * the rest of the player code. The remaining callbacks only log.
 */
package app.player.osd;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.landelix.tv.R;

import common.view.util.ViewUtils;

import app.apisetting.dialog.ApiSettingsDefaults;
import app.dialog.ConfirmDialog;
import app.playback.BufferReporter;
import app.playback.EventConstants;
import app.playback.PendingReport;
import app.playback.PeriodicReporter;
import app.playback.PlayerStatsDb;
import app.playback.TickCounter;
import app.player.PlayDurationReporter;
import app.brisavia.BrisaViaManager;
import app.settings.SettingsStore;
import app.vod.player.ad.AdState;
import app.apisetting.util.Logger;

public class PlayerEventListener implements Player.EventListener {
    public final VodPlayer player;

    public PlayerEventListener(VodPlayer thePlayer) {
        player = thePlayer;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.debug("VodPlayer", "onLoadingChanged");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.debug("VodPlayer", "onPlayerError:" + error.getMessage());
        // Every error is stored before deciding how to react, including the ones handled by
        // setAdSkipped.
        PlayerStatsDb.getInstance().insertErrorData(DeviceInfo.deviceId, error.type + "", error.getMessage(), DeviceInfo.quality, DeviceInfo.networkType);
        // seekOffset counts errors and is incremented on each one. Values 0 and 1 pass, so the
        // first two errors call setAdSkipped(true). The third and later errors send message 4099
        // with the error text, blacken the root view and release the player.
        if (player.seekOffset++ < 2) {
            player.setAdSkipped(true);
        } else {
            Message msg = new Message();
            msg.what = 4099;
            msg.obj = error.getMessage();
            player.messageHandler.sendMessage(msg);
            player.rootView.setBackgroundColor(Color.BLACK);
            player.releasePlayer();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.debug("VodPlayer", "onPlaybackParametersChanged");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.debug("VodPlayer", "onPlayerStateChanged");
        Logger.debug("VodPlayer", "playWhenReady = " + String.valueOf(playWhenReady));
        Logger.debug("VodPlayer", "playbackState = " + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE: {
                Logger.debug("VodPlayer", "ExoPlayer STATE_IDLE!");
                break;
            }
            case Player.STATE_BUFFERING: {
                Logger.debug("VodPlayer", "Playback STATE_BUFFERING!");
                player.bufferCount++;
                player.sendPlayMessage("", true);
                TickCounter tickCounter = TickCounter.getInstance();
                // The tick timer starts only when its count is zero, so repeated buffering while
                // it runs does not restart it. A later playing ready state zeroes the count and
                // cancels the timer.
                if (tickCounter.tickCount == 0) {
                    tickCounter.timer.start();
                }
                // The buffer reporter gets the play code, a fixed start time of "0" and the
                // current position in whole seconds. For example, 45500 ms gives "45". Its drmType
                // field receives DeviceInfo.networkType.
                BufferReporter bufferReporter = BufferReporter.getInstance();
                String playCode = player.playCode;
                String startTime = "0";
                String vodStartTime = "" + player.player.getPosition() / 1000;
                String quality = DeviceInfo.quality;
                String drmType = DeviceInfo.networkType;
                bufferReporter.playCode = playCode;
                bufferReporter.startTime = startTime;
                bufferReporter.vodStartTime = vodStartTime;
                bufferReporter.quality = quality;
                bufferReporter.drmType = drmType;
                break;
            }
            case Player.STATE_READY: {
                Logger.debug("VodPlayer", "Playback STATE_READY!");
                // Every ready state, paused or not, sends message 4098 and shows the menu before
                // any other handling.
                player.messageHandler.sendEmptyMessage(4098);
                player.showMenu();
                // While an ad is playing, the content is kept paused and none of the reporting
                // below runs.
                if (AdState.adPlaying) {
                    player.pause();
                } else {
                    // The resume prompt needs resume allowed, playWhenReady and a saved start
                    // position. If more than 30000 ms would remain, the player pauses and asks
                    // whether to continue or replay: duration 600000 with start 120000 leaves
                    // 480000 and asks. Start 580000 leaves 20000, so playback restarts from 0
                    // without asking.
                    if (!DeviceInfo.disableResume && playWhenReady && player.startPosition > 0) {
                        if (player.getDuration() - player.startPosition > 30000) {
                            player.pause();
                            // The dialog is created once and reused on later ready states.
                            if (player.stats == null) {
                                player.stats = new ConfirmDialog(player.activity, false, player.controlListener);
                            }
                            String message = String.format(player.activity.getResources().getString(R.string.vod_play_continue_or_not), ViewUtils.formatDuration(player.startPosition / 1000));
                            player.stats.exitButton.setText(player.activity.getString(R.string.vod_play_exit));
                            ViewUtils.showView(player.stats.exitButton);
                            player.stats.show(player.contentInfo.name, message, player.activity.getString(R.string.vod_play_continue), player.activity.getString(R.string.vod_play_replay));
                            // Breaking here leaves the switch. Tracking, pendingState,
                            // episodeSwitch and first-play handling therefore wait for a later
                            // ready callback.
                            break;
                        } else {
                            player.startPosition = 0;
                            player.seekTo(player.startPosition);
                        }
                    }
                    // With tracking on, a playing ready state does several things. It sends
                    // message 1 after one second when autoPlay is set, and flushes the buffer
                    // event. It stops the tick timer and starts the periodic and duration timers
                    // when their counts are zero. A paused ready state only marks both reporters
                    // as not running.
                    if (!DeviceInfo.suppressTracking) {
                        if (playWhenReady) {
                            if (player.autoPlay) {
                                player.eventHandler.sendEmptyMessageDelayed(1, 1000L);
                            }
                            BufferReporter.getInstance().flushBufferEvent();
                            TickCounter tickCounter = TickCounter.getInstance();
                            CountDownTimer timer = tickCounter.timer;
                            // Cancelling and then calling onFinish directly runs the timer's
                            // finish work now instead of waiting for the countdown.
                            if (timer != null) {
                                tickCounter.tickCount = 0;
                                timer.cancel();
                                tickCounter.timer.onFinish();
                            }
                            PeriodicReporter periodicReporter = PeriodicReporter.getInstance();
                            periodicReporter.enabled = true;
                            periodicReporter.fixedInterval = false;
                            if (periodicReporter.count == 0) {
                                periodicReporter.timer.start();
                            }
                            PlayDurationReporter durationReporter = PlayDurationReporter.getInstance();
                            durationReporter.playing = true;
                            if (durationReporter.timeCount == 0) {
                                durationReporter.timer.start();
                            }
                        } else {
                            PeriodicReporter.getInstance().enabled = false;
                            PlayDurationReporter.getInstance().playing = false;
                        }
                    }
                    if (playWhenReady) {
                        if (player.switchingEpisode) {
                            player.switchingEpisode = false;
                        }
                        // BrisaVia is active with DeviceInfo's message only while playback is
                        // meant to run; any paused ready state clears both.
                        BrisaViaManager.getInstance().message = DeviceInfo.brisaViaMessage;
                        BrisaViaManager.getInstance().active = true;
                    } else {
                        BrisaViaManager.getInstance().message = "";
                        BrisaViaManager.getInstance().active = false;
                    }
                    // pendingState is a one-shot seek target applied on the first playing ready.
                    // The audio track chosen in the settings is applied with it.
                    if (playWhenReady && player.pendingState > 0) {
                        player.seekTo(player.pendingState);
                        player.pendingState = 0;
                        if (!DeviceInfo.trackSn.isEmpty()) {
                            player.switchVolume(DeviceInfo.trackSn);
                        }
                    }
                    // episodeSwitch is consumed on the first playing ready state after it is set,
                    // so 4102 is sent once per switch.
                    if (player.episodeSwitch && playWhenReady) {
                        player.episodeSwitch = false;
                        player.messageHandler.sendEmptyMessage(4102);
                    }
                    // On the first playing ready of a session, the start time is recorded. Then
                    // either EventConstants, created on first use, or the PeriodicReporter is
                    // filled with session ids, depending on useXmediaReport. Clearing firstPlay
                    // keeps this from running again until something sets it back.
                    if (player.firstPlay && playWhenReady) {
                        PendingReport.getInstance().startTime = "" + ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss");
                        if (DeviceInfo.useXmediaReport) {
                            if (EventConstants.instance == null) {
                                EventConstants.instance = new EventConstants();
                            }
                            EventConstants eventConstants = EventConstants.instance;
                            eventConstants.userNo = SettingsStore.getInstance().getUserId();
                            eventConstants.startTime = Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss").longValue());
                            eventConstants.playCode = player.playCode;
                            eventConstants.channelId = ApiSettingsDefaults.channelId;
                            eventConstants.programId = player.vodId;
                        } else {
                            PeriodicReporter periodicReporter = PeriodicReporter.getInstance();
                            String contentId = player.contentId;
                            String programId = DeviceInfo.programId;
                            String channelId = "";
                            String deviceId = DeviceInfo.deviceId;
                            String networkType = DeviceInfo.networkType;
                            periodicReporter.contentId = contentId;
                            periodicReporter.type = programId;
                            periodicReporter.channelId = channelId;
                            periodicReporter.playCode = deviceId;
                            periodicReporter.drmType = networkType;
                        }
                        player.firstPlay = false;
                    }
                }
                break;
            }
            case Player.STATE_ENDED: {
                Logger.debug("VodPlayer", "Playback STATE_ENDED!");
                // Setting autoPlay here means the next playing ready state with tracking on sends
                // message 1 again; ProgressHandler clears autoPlay at the midpoint.
                player.autoPlay = true;
                PlayDurationReporter.getInstance().playing = false;
                DeviceInfo.endedFlag = "1";
                player.messageHandler.sendEmptyMessage(4100);
                break;
            }
        }
    }

    /**
     * This and the callbacks after it only log their name.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.debug("VodPlayer", "onPositionDiscontinuity");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.debug("VodPlayer", "onRepeatModeChanged");
    }

    @Override
    public void onSeekProcessed() {
        Logger.debug("VodPlayer", "onSeekProcessed");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.debug("VodPlayer", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.debug("VodPlayer", "onTimelineChanged");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.debug("VodPlayer", "onTracksChanged");
    }

}
