package app.player;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;

import app.apisetting.util.Logger;

/**
 * One ExoPlayer shown in a PlayerView, for the VOD, live, mosaic and boot-ad players. Each start
 * builds a new SimpleExoPlayer and hands it eventListener, which the owner sets after construction;
 * stop releases it, and the wrapper can start again afterwards.
 */
public class PlayerWrapper {
    public Activity activity;
    /**
     * The PlayerView the video is shown in.
     */
    public View playerView;
    /**
     * Null until the first start and after stop.
     */
    public SimpleExoPlayer exoPlayer;
    public Player.EventListener eventListener;

    public String url = "";
    public String drmCode = "";
    public String keyUrl = "";
    /**
     * The sign code play/auth gives with the url. HLS AES-128 keys come from the playlist's key
     * URI, which ExoPlayer fetches itself, so it is only kept here.
     */
    public String aesCode = "";
    public boolean muted = false;
    /**
     * Position in ms when the player was last stopped, so it can still be read afterwards.
     */
    public long lastPosition = 0;

    public PlayerWrapper(Activity activity, View playerView) {
        this.activity = activity;
        this.playerView = playerView;
    }

    /**
     * Plays url from the start. drmCode "drm" plays it as Widevine, with keyUrl as the licence
     * server.
     */
    public void startPlay(String url, String drmCode, String keyUrl, String aesCode) {
        Logger.debug("PlayerWrapper", "startPlay : " + url);
        this.url = url == null ? "" : url;
        this.drmCode = drmCode == null ? "" : drmCode;
        this.keyUrl = keyUrl == null ? "" : keyUrl;
        this.aesCode = aesCode == null ? "" : aesCode;
        start(mediaItem().build(), 0);
    }

    /**
     * Plays the current url again in view with the subtitle at subtitleUrl, from positionMs.
     */
    public void play(View view, String subtitleUrl, String subtitleLanguage, long positionMs) {
        this.playerView = view;
        MediaItem.Builder builder = mediaItem();
        if (!TextUtils.isEmpty(subtitleUrl)) {
            String lower = subtitleUrl.toLowerCase();
            String mimeType = lower.contains(".srt") ? MimeTypes.APPLICATION_SUBRIP
                    : lower.contains(".ttml") || lower.contains(".xml") ? MimeTypes.APPLICATION_TTML : MimeTypes.TEXT_VTT;
            builder.setSubtitles(Collections.singletonList(new MediaItem.Subtitle(Uri.parse(subtitleUrl), mimeType, subtitleLanguage, C.SELECTION_FLAG_DEFAULT)));
        }
        start(builder.build(), positionMs);
    }

    public final MediaItem.Builder mediaItem() {
        MediaItem.Builder builder = new MediaItem.Builder().setUri(url);
        if ("drm".equals(drmCode)) {
            builder.setDrmUuid(C.WIDEVINE_UUID).setDrmLicenseUri(keyUrl);
        }
        return builder;
    }

    public final void start(MediaItem item, long positionMs) {
        stop();
        exoPlayer = new SimpleExoPlayer.Builder(activity).build();
        if (eventListener != null) {
            exoPlayer.addListener(eventListener);
        }
        exoPlayer.setVolume(muted ? 0f : 1f);
        ((PlayerView) playerView).setPlayer(exoPlayer);
        exoPlayer.setMediaItem(item, positionMs);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Stops playback and releases the player, keeping its position for getPosition.
     */
    public void stop() {
        if (exoPlayer == null) {
            return;
        }
        lastPosition = exoPlayer.getCurrentPosition();
        ((PlayerView) playerView).setPlayer(null);
        exoPlayer.release();
        exoPlayer = null;
    }

    /**
     * True while the player is set to play and is buffering or ready; false when paused, ended,
     * failed or stopped.
     */
    public boolean isPlaying() {
        if (exoPlayer == null || !exoPlayer.getPlayWhenReady()) {
            return false;
        }
        int state = exoPlayer.getPlaybackState();
        return state == Player.STATE_BUFFERING || state == Player.STATE_READY;
    }

    /**
     * Position in ms; after stop, the position it stopped at.
     */
    public int getPosition() {
        return (int) (exoPlayer == null ? lastPosition : exoPlayer.getCurrentPosition());
    }

    public int getPlaybackSeconds() {
        return getPosition() / 1000;
    }

    public void setMute(boolean mute) {
        muted = mute;
        if (exoPlayer != null) {
            exoPlayer.setVolume(mute ? 0f : 1f);
        }
    }

    /**
     * Sets the playback speed: 1.0f normal, 2.0f double.
     */
    public void setVolume(float speed) {
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }

    /**
     * Plays the audio track whose id in the stream is trackSn; nothing changes if there is none.
     */
    public void selectTrack(String trackSn) {
        if (exoPlayer == null || TextUtils.isEmpty(trackSn)) {
            return;
        }
        DefaultTrackSelector selector = (DefaultTrackSelector) exoPlayer.getTrackSelector();
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        if (info == null) {
            return;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++) {
            if (info.getRendererType(renderer) != C.TRACK_TYPE_AUDIO) {
                continue;
            }
            TrackGroupArray groups = info.getTrackGroups(renderer);
            for (int group = 0; group < groups.length; group++) {
                for (int track = 0; track < groups.get(group).length; track++) {
                    if (trackSn.equals(groups.get(group).getFormat(track).id)) {
                        selector.setParameters(selector.buildUponParameters()
                                .setSelectionOverride(renderer, groups, new DefaultTrackSelector.SelectionOverride(group, track)));
                        return;
                    }
                }
            }
        }
    }
}
