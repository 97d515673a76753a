/*
 * Receives player events for one MosaicPlayer and steers it through handler messages. Whenever
 * ATVActivityMosaic.isResumed is false, most callbacks call reset, which clears the url, blackens
 * the container and releases the player. Errors show the progress bar and schedule a restart 200
 * ms later. Playback becoming ready reveals the video and starts the once-a-second position checks
 * that PlayerHandler runs.
 */
package app.live.mosaic;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.landelix.tv.live.mosaic.ATVActivityMosaic;

import app.apisetting.util.Logger;
import common.util.text.format.StringUtils;

// A listener monitoring events of the player.
public class PlayerEventListener implements Player.EventListener {
    public final MosaicPlayer owner;

    public PlayerEventListener(MosaicPlayer mosaicPlayer) {
        this.owner = mosaicPlayer;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.debug(MosaicPlayer.TAG, "onLoadingChanged");
        // Any loading change that arrives while the mosaic activity is not resumed stops playback.
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Logger.debug(MosaicPlayer.TAG, "onPlaybackParametersChanged");
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.debug(MosaicPlayer.TAG, StringUtils.builder("onPlayerError:").append(error.getMessage()).toString());
        // 4096 shows the progress bar; scheduleRestart releases the player and posts the start
        // task again after 200 ms.
        MosaicPlayer.getHandler(this.owner).sendEmptyMessage(4096);
        MosaicPlayer.scheduleRestart(this.owner);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.debug(MosaicPlayer.TAG, "onPlayerStateChanged");
        Logger.debug(MosaicPlayer.TAG, StringUtils.builder("playWhenReady = ").append(String.valueOf(playWhenReady)).toString());
        Logger.debug(MosaicPlayer.TAG, "playbackState = " + playbackState);
        switch (playbackState) {
            case Player.STATE_IDLE:
                Logger.debug(MosaicPlayer.TAG, "Playback STATE_IDLE!");
                // While the activity is resumed, idle and buffering states are left alone;
                // otherwise they release the player.
                if (ATVActivityMosaic.isResumed) {
                    return;
                }
                this.owner.reset();
                return;
            case Player.STATE_ENDED:
                // The end of playback is only logged.
                Logger.debug(MosaicPlayer.TAG, "Playback STATE_ENDED!");
                return;
            case Player.STATE_BUFFERING:
                Logger.debug(MosaicPlayer.TAG, "Playback STATE_BUFFERING!");
                if (ATVActivityMosaic.isResumed) {
                    return;
                }
                this.owner.reset();
                return;
            case Player.STATE_READY:
                Logger.debug(MosaicPlayer.TAG, "Playback STATE_READY!");
                // Pending position checks are dropped first, so repeated ready events never leave
                // two chains of checks running.
                MosaicPlayer.getHandler(this.owner).removeMessages(4101);
                // Ready but paused does not reveal the video or start checking.
                if (!playWhenReady) {
                    return;
                }
                // 4098 shows the container at once and again 500 ms later; the first position
                // check follows 1000 ms after readiness.
                MosaicPlayer.getHandler(this.owner).sendEmptyMessage(4098);
                MosaicPlayer.getHandler(this.owner).sendEmptyMessageDelayed(4101, 1000);
                MosaicPlayer.getHandler(this.owner).sendEmptyMessageDelayed(4098, 500);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Logger.debug(MosaicPlayer.TAG, "onPositionDiscontinuity");
        // Position jumps while not resumed also stop playback.
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Logger.debug(MosaicPlayer.TAG, "onRepeatModeChanged");
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onSeekProcessed() {
        Logger.debug(MosaicPlayer.TAG, "onSeekProcessed");
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Logger.debug(MosaicPlayer.TAG, "onShuffleModeEnabledChanged");
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Logger.debug(MosaicPlayer.TAG, "onTimelineChanged");
        // Timeline updates while not resumed also stop playback.
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Logger.debug(MosaicPlayer.TAG, "onTracksChanged");
        // Track changes while not resumed also stop playback.
        if (!ATVActivityMosaic.isResumed) {
            this.owner.reset();
        }
    }
}
