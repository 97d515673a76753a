/*
 * Turns player events into reporting, messages to the user interface, and recovery for
 * LiveExoPlayer. Most callbacks only log, then call reset when the live activity is not in the
 * foreground, which stops playback running in the background. Buffering starts the buffer timer
 * and fills in the buffer report. A ready state with playWhenReady flushes that report, starts the
 * duration and periodic reporters, fits the video to the view and starts the position poll. An
 * error releases the player, schedules a retry and stores the error in the stats database.
 */
package app.liveplayer;

import android.os.CountDownTimer;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.landelix.tv.live.ATVActivityOTTLive;

import common.view.util.ViewUtils;
import app.apisetting.util.Logger;
import app.live.task.LiveParams;
import app.brisavia.BrisaViaManager;
import app.player.PlayDurationReporter;
import app.player.PlayerViewUtil;
import app.playback.BufferReporter;
import app.playback.PeriodicReporter;
import app.playback.PlayerStatsDb;
import app.playback.TickCounter;

public class PlayerEventListener implements Player.EventListener
{

    public final LiveExoPlayer controller;

    public PlayerEventListener(LiveExoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.debug("ATVLiveExoPlayer", "onTimelineChanged");
        // This check repeats in the other callbacks: any event that arrives while
        // ATVActivityOTTLive is not in the foreground stops playback through reset.
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
    {
        Logger.debug("ATVLiveExoPlayer", "onTracksChanged");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading)
    {
        Logger.debug("ATVLiveExoPlayer", "onLoadingChanged");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
    {

        Logger.debug("ATVLiveExoPlayer", "onPlayerStateChanged");
        Logger.debug("ATVLiveExoPlayer", "playWhenReady = " + String.valueOf(playWhenReady));
        Logger.debug("ATVLiveExoPlayer", "playbackState = " + playbackState);

        switch (playbackState)
        {
            case Player.STATE_BUFFERING:
                Logger.debug("ATVLiveExoPlayer", "Playback STATE_BUFFERING!");
                TickCounter bufferCounter = TickCounter.getInstance();
                // The buffer timer starts only when its tick count is zero, so repeated buffering
                // while it runs does not restart it.
                if ( bufferCounter.tickCount == 0 ) {
                    bufferCounter.timer.start();
                }
                BufferReporter bufferReporter = BufferReporter.getInstance();
                bufferReporter.playCode = controller.channelId;
                // Each buffering event overwrites the start time and stream details in the shared
                // report, so the report describes the latest buffering period.
                bufferReporter.startTime = Long.toString(ViewUtils.currentTime("yyyy-MM-dd HH:mm:ss"));
                bufferReporter.vodStartTime = "0";
                bufferReporter.quality = LiveParams.qualityName;
                bufferReporter.drmType = LiveParams.drmMode;
                if ( !ATVActivityOTTLive.isForeground ) {
                    controller.reset();
                }
                break;
            case Player.STATE_ENDED:
                Logger.debug("ATVLiveExoPlayer", "Playback STATE_ENDED!");
                // The end of playback is only passed to the UI handler as 4100; nothing restarts
                // here.
                controller.uiHandler.sendEmptyMessage(4100);
                break;
            case Player.STATE_IDLE:
                Logger.debug("ATVLiveExoPlayer", "Playback STATE_IDLE!");
                if ( !ATVActivityOTTLive.isForeground ) {
                    controller.reset();
                }
                break;
            case Player.STATE_READY:
                Logger.debug("ATVLiveExoPlayer", "Playback STATE_READY!");
                // Ready but paused: duration and periodic reporting stop and the BrisaVia state is
                // cleared, so the next ready-and-playing event sends 4098 again.
                if ( !playWhenReady ) {
                    PlayDurationReporter.getInstance().playing = false;
                    PeriodicReporter.getInstance().enabled = false;
                    BrisaViaManager.getInstance().message = "";
                    BrisaViaManager.getInstance().active = false;
                } else {
                    // Playing: the buffer event that just ended is flushed first.
                    BufferReporter.getInstance().flushBufferEvent();
                    TickCounter tickCounter = TickCounter.getInstance();
                    CountDownTimer timer = tickCounter.timer;
                    if ( timer != null ) {
                        // tickCount is zeroed and the timer cancelled, then onFinish is called
                        // directly. This way the next buffering event starts the timer again.
                        tickCounter.tickCount = 0;
                        timer.cancel();
                        tickCounter.timer.onFinish();
                    }
                    // 4098 reaches the UI only on the first ready state after a reset or a pause,
                    // because active is set true right after this and only those paths clear it.
                    if ( !BrisaViaManager.getInstance().active ) {
                        controller.uiHandler.sendEmptyMessage(4098);
                    }
                    BrisaViaManager.getInstance().active = true;
                    PlayDurationReporter.getInstance().setData(
                            controller.channelCode,
                            "live",
                            controller.channelId
                    );
                    PlayDurationReporter durationReporter = PlayDurationReporter.getInstance();
                    durationReporter.playing = true;
                    // The duration and periodic timers start only when their counts are zero, so a
                    // ready state after rebuffering keeps the timers that are already running.
                    if ( durationReporter.timeCount == 0 ) {
                        durationReporter.timer.start();
                    }
                    PeriodicReporter periodicReporter = PeriodicReporter.getInstance();
                    periodicReporter.enabled = true;
                    periodicReporter.fixedInterval = false;
                    if ( periodicReporter.count == 0 ) {
                        periodicReporter.timer.start();
                    }
                    // Fits the video view to the aspect mode in decoderMode, which was read from
                    // SettingsStore when the controller was built.
                    new PlayerViewUtil().adjustAspectRatio(
                            controller.activity,
                            controller.decoderMode,
                            controller.player,
                            controller.videoView
                    );

                    // Removing 4101 before scheduling keeps a single poll chain even when ready
                    // fires several times. The poll starts one second later, and 4098 makes the
                    // background transparent after half a second.
                    controller.pollHandler.removeMessages(4101);
                    controller.pollHandler.sendEmptyMessageDelayed(
                            4101, 1000);
                    controller.pollHandler.sendEmptyMessageDelayed(
                            4098, 500);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.debug("ATVLiveExoPlayer", "onRepeatModeChanged");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.debug("ATVLiveExoPlayer", "onShuffleModeEnabledChanged");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error)
    {
        Logger.debug("ATVLiveExoPlayer", "onPlayerError:" + error.getMessage());
        // The error is announced with 4096, the player is released, and retryTask is posted after
        // 200 ms. Removing pending copies first leaves only one retry. url and the DRM fields are
        // kept, so the retry plays the same stream.
        controller.uiHandler.sendEmptyMessage(4096);
        controller.releasePlayer();
        controller.uiHandler.removeCallbacks(controller.retryTask);
        controller.uiHandler.postDelayed(controller.retryTask, 200);
        // error.type is stored as a string alongside the current play code, quality and DRM mode
        // from LiveParams.
        PlayerStatsDb.getInstance().insertErrorData(
                LiveParams.playCode,
                error.type + "",
                error.getMessage(),
                LiveParams.qualityName,
                LiveParams.drmMode
        );
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.debug("ATVLiveExoPlayer", "onPositionDiscontinuity");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
    {
        Logger.debug("ATVLiveExoPlayer", "onPlaybackParametersChanged");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }

    @Override
    public void onSeekProcessed() {
        Logger.debug("ATVLiveExoPlayer", "onSeekProcessed");
        if ( !ATVActivityOTTLive.isForeground ) {
            controller.reset();
        }
    }
}
