/*
 * Turns ExoPlayer events from an AdVideoPlayer into messages on that player's handler. An error
 * sends 4099 carrying the error text, readiness sends 4098 and the end of playback sends 4100.
 * Only the error and state-change callbacks do work; every other callback is empty.
 */
package app.home.ad;

import android.os.Message;

import app.apisetting.util.Logger;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class PlayerEventListener implements Player.EventListener {
    public final AdVideoPlayer player;

    public PlayerEventListener(AdVideoPlayer _player) {
        player = _player;
    }

    public void onPlayerError(ExoPlaybackException error) {
        Logger.debug("XMBootExoPlayer", "onPlayerError:" + error.getMessage());
        Message msg = new Message();
        msg.what = 4099;
        // The error text travels as msg.obj. The message is sent before release, which clears the
        // URL, stops playback and drops the wrapper.
        msg.obj = error.getMessage();
        player.handler.sendMessage(msg);
        player.release();
    }

    public void onRepeatModeChanged(int repeatMode) {
    }

    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    public void onLoadingChanged(boolean isLoading) {
    }

    public void onPositionDiscontinuity(int reason) {
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    public void onSeekProcessed() {
    }

    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.debug("XMBootExoPlayer", "onPlayerStateChanged");
        Logger.debug("XMBootExoPlayer", "playWhenReady = " + String.valueOf(playWhenReady));
        Logger.debug("XMBootExoPlayer", "playbackState = " + playbackState);
        // These are ExoPlayer's playback states. Buffering (2) is ignored. Ready (3) sends 4098
        // and applies the aspect ratio with position 0. Ended (4) sends 4100, and idle or any
        // other state does nothing.
        switch (playbackState) {
            case 2:
                return;
            case 3:
                Logger.debug("XMBootExoPlayer", "Playback STATE_READY!");
                player.handler.sendEmptyMessage(4098);
                player.playAt(0);
                return;
            case 4:
                Logger.debug("XMBootExoPlayer", "Playback STATE_ENDED!");
                player.handler.sendEmptyMessage(4100);
                return;
            default:
                return;
        }
    }
}
